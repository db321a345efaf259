/*
 * Keeps named images in a record store, with one record per image: a length byte, the name encoded
 * as a chain of XORed bytes, then the image bytes that ImageCompressor produces. AddRecord and
 * LookupRecord run the same byte chain forwards to write or match a name, and FindFirstRecord and
 * FindNextRecord run it backwards to list names. A name is unique: saving under an existing name
 * overwrites that record. FindFirstRecord must come before FindNextRecord, because they share one
 * enumeration cursor. Errors are shown in a message dialog that is always on top, not thrown.
 */
package DraviTo;

import PrisaTec.XphCanvas;
import PrisaTec.XphWindow;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class ImageRS
{
	protected XphCanvas			m_cvsMain;
	private RecordStore			m_rsData;
	/**
	 * Cursor shared by FindFirstRecord and FindNextRecord; it is created with keepUpdated set, so
	 * records added or deleted later are reflected in it.
	 */
	private RecordEnumeration	m_reCurrent;
	/**
	 * One compressor reused for every save and load, so each Compress/GetCompressedData or
	 * SetCompressedData/UnCompress pair must run without another call in between.
	 */
	private ImageCompressor		m_icrRecord;
	
	protected MessageDialog		m_dlgMessage;
	
	//---------------------------------------------------------------------------
	public ImageRS(XphCanvas cvsMain, String szRSName)
	{
		m_cvsMain = cvsMain;
		
		m_icrRecord = new ImageCompressor();
		
		// The dialog has no parent window and is added to the canvas only when a canvas is given.
		m_dlgMessage = new MessageDialog(null, "提示", "");
		m_dlgMessage.SetWindowLayerState(XphWindow.nWLS_ALWAYS_TOP);
		if (null != m_cvsMain)
		{
			m_cvsMain.AddWindow(m_dlgMessage);
		}
		
		try
		{	//打开数据库
			// Passing true creates the store if it does not exist. If opening fails, m_rsData and
			// m_reCurrent stay null and later calls end in their catch or not-found paths.
			m_rsData = RecordStore.openRecordStore(szRSName, true);
			
			m_reCurrent = m_rsData.enumerateRecords(null, null, true); 
		}
		catch (Exception e)
		{
			m_dlgMessage.Show("打开数据库失败!");
		}
	}
	
	public void Destroy()
	{
		try 
		{
			// The enumeration is released before the store it reads from is closed.
			m_reCurrent.destroy();
			m_rsData.closeRecordStore();
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	//---------------------------------------------------------------------------
	// record layout: name length (1 byte) + name (2 bytes per char, chained XOR)
	// + compressed image data
	public int AddRecord(String szImageName, Image imgData)
	{
		int		nNewRecordId = -1;
		byte[]	abRecordData = null;
		byte[]	abCompressedImageData = null;
		
		// The limit keeps the name length within the single signed byte stored at index 0.
		if ( (127 < szImageName.length()) || (0 > szImageName.length()) )
			return -1;
		
		// The compressed bytes are read back from the same compressor right after Compress; a null
		// result aborts the save.
		m_icrRecord.Compress(imgData);
		abCompressedImageData = m_icrRecord.GetCompressedData();
		if (null == abCompressedImageData)
			return -1;
		
		abRecordData = new byte[1 + 2 * szImageName.length() + 
								abCompressedImageData.length];
		//写入图片名称数据
		abRecordData[0] = (byte) szImageName.length();
		// Each output byte is the previous byte XORed with the next half of the character,
		// starting from the length byte. For "A" (0x0041): byte0=1, byte1=1^0x00=0x01,
		// byte2=0x01^0x41=0x40.
		for (int nChar=0; nChar<szImageName.length(); nChar++)
		{//1字符写入2记录
			abRecordData[1 + nChar * 2] = 
				(byte) ( (0xFF & abRecordData[nChar * 2]) 
					^ (0xFF & (szImageName.charAt(nChar) >>> 8)) );
			abRecordData[1 + nChar * 2 + 1] = 
				(byte) ( (0xFF & abRecordData[1 + nChar * 2]) 
					^ (0xFF & szImageName.charAt(nChar)) );
		}
		//写入图片压缩数据
		System.arraycopy(abCompressedImageData, 0, 
						 abRecordData, 1 + 2 * szImageName.length(), 
						 abCompressedImageData.length);
		abCompressedImageData = null;
		
		// Looking up the name first makes a save under an existing name replace that record and
		// keep its id.
		nNewRecordId = LookupRecord(szImageName);
		try
		{
			if (-1 != nNewRecordId)
			{
				m_rsData.setRecord(nNewRecordId, abRecordData, 0, abRecordData.length);
			}
			else
			{
				nNewRecordId = m_rsData.addRecord(abRecordData, 0, abRecordData.length);
			}
		}
		catch (Exception e)
		{
			m_dlgMessage.Show("保存失败!");
			nNewRecordId = -1;
		}
		
		return nNewRecordId;
	}
	//---------------------------------------------------------------------------
	public String FindFirstRecord()
	{
		byte[]			abRecordData = null;
		int				nRecordId;
		StringBuffer	sbImageName = new StringBuffer();
		
		try
		{
			// Resetting sends the shared cursor back to the start, so FindNextRecord then
			// continues from the second record.
			m_reCurrent.reset();
			if (m_reCurrent.hasNextElement())
			{
				nRecordId = m_reCurrent.nextRecordId();
				abRecordData = m_rsData.getRecord(nRecordId);
				
				// Each character is rebuilt by XORing neighbouring bytes: high byte =
				// b[2i]^b[2i+1], low byte = b[2i+1]^b[2i+2]. For the "A" record (1, 0x01, 0x40)
				// this gives high 0, low 0x41.
				for (byte nChar=0; nChar<abRecordData[0]; nChar++)
				{
					sbImageName.append((char) (( ( 0xFF & abRecordData[nChar * 2] 
						^ ( 0xFF & abRecordData[1 + nChar * 2] ) ) << 8 ) 
							| (0xFF & abRecordData[1 + nChar * 2]) 
								^ (0xFF & abRecordData[1 + nChar * 2 + 1]) ) );
				}
				
				return sbImageName.toString();
			}
			else
			{
				return null;
			}
		}
		catch (Exception e)
		{
			m_dlgMessage.Show("查找失败_1!");
			return null;
		}
	}
	//---------------------------------------------------------------------------
	public String FindNextRecord()
	{
		byte[]			abRecordData = null;
		int				nRecordId;
		StringBuffer	sbImageName = new StringBuffer();
		
		try
		{
			// No reset here; it continues from wherever the last FindFirstRecord or FindNextRecord
			// left the cursor, and returns null once the records run out.
			if (m_reCurrent.hasNextElement())
			{
				nRecordId = m_reCurrent.nextRecordId();
				abRecordData = m_rsData.getRecord(nRecordId);
				
				for (byte nChar=0; nChar<abRecordData[0]; nChar++)
				{
					sbImageName.append((char) (( ( 0xFF & abRecordData[nChar * 2] 
						^ ( 0xFF & abRecordData[1 + nChar * 2] ) ) << 8 ) 
							| (0xFF & abRecordData[1 + nChar * 2]) 
								^ (0xFF & abRecordData[1 + nChar * 2 + 1]) ) );
				}
				
				return sbImageName.toString();
			}
			else
			{
				return null;
			}
		}
		catch (Exception e)
		{
			m_dlgMessage.Show("查找失败_2!");
			return null;
		}
	}
	//---------------------------------------------------------------------------
	public boolean GetImage(String szImageName, Image imgDest)
	{
		// Decodes the named image into imgDest, which the caller supplies. Returns false when the
		// name is not stored, its record cannot be read or the length byte does not match.
		if (null == imgDest)
			return false;
		if (null == szImageName)
			return false;
		
		int nRecordId = LookupRecord(szImageName);
		if (-1 == nRecordId)
		{
			m_dlgMessage.Show("没找到相应数据!");
			return false;
		}
		
		byte[] abRecordData = null;
		byte[] abCompressedImageData = null;
		
		try
		{
			abRecordData = m_rsData.getRecord(nRecordId);
		}
		catch (Exception e)
		{
			m_dlgMessage.Show("获取数据失败!");
			return false;
		}
		// A stored length byte that differs from the requested name's length ends the load before
		// any bytes are copied.
		if (abRecordData[0] != szImageName.length())
		{
			m_dlgMessage.Show("数据校验错误!");
			return false;
		}
		
		// The image bytes are everything after the length byte and the two bytes per name
		// character.
		abCompressedImageData = 
			new byte[abRecordData.length - (1 + szImageName.length() * 2)];
		
		System.arraycopy(abRecordData, 1 + szImageName.length() * 2, 
						 abCompressedImageData, 0, abCompressedImageData.length);
		abRecordData = null;
		
		m_icrRecord.SetCompressedData(abCompressedImageData);
		// The decoded image is written into the caller's imgDest, not into a new Image.
		m_icrRecord.UnCompress(imgDest);
		
		return true;
	}
	//---------------------------------------------------------------------------
	private int LookupRecord(String szImageName)
	{
		byte[]				abRecordData = null;
		RecordEnumeration	re;
		int					nRecordId;
		boolean				bFound;
		
		try
		{
			// A separate enumeration is used so the search does not move the shared m_reCurrent
			// cursor in the middle of a listing.
			re = m_rsData.enumerateRecords(null, null, true);
			re.reset();
			while (re.hasNextElement() )
			{
				nRecordId = re.nextRecordId();
				abRecordData = m_rsData.getRecord(nRecordId);
				
				// Records whose length byte differs are skipped without comparing any bytes.
				if (abRecordData[0] != szImageName.length())
					continue;
				
				bFound = true;
				// The candidate name is encoded with the same chain as AddRecord and compared byte
				// by byte; the first mismatch rejects the record, and the first record that fully
				// matches is returned.
				for (int nChar=0; nChar<szImageName.length(); nChar++)
				{
					if ( (abRecordData[1 + nChar * 2] != (byte) 
						((0xFF & abRecordData[nChar * 2]) 
							^ (0xFF & (szImageName.charAt(nChar) >> 8)))) ||
						 (abRecordData[1 + nChar * 2 + 1] != (byte)
						 	((0xFF & abRecordData[nChar * 2 + 1]) 
						 		^ (0xFF & szImageName.charAt(nChar)))) )
					{
						bFound = false;
						break;
					}
				}
				if (bFound)
				{
					// The private enumeration is destroyed on both the found and the not-found
					// path.
					re.destroy();
					return nRecordId;
				}
			}
			re.destroy();
			
			return -1;
		}
		catch (Exception e)
		{
			m_dlgMessage.Show("查找记录失败!");
		}
		
		return -1;
	}
	//---------------------------------------------------------------------------
	public void DeleteRecord(String szImageName)
	{
		// An unknown name does nothing and shows no message.
		int nRecordId = LookupRecord(szImageName);
		
		if (-1 != nRecordId)
		{
			try 
			{
				m_rsData.deleteRecord(nRecordId);
			}
			catch (Exception e)
			{
				m_dlgMessage.Show("删除失败!");
			}
		}
	}
	//---------------------------------------------------------------------------
}
