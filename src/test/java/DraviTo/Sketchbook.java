package DraviTo;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the sketchbook once per JVM in MicroEmulator's Headless, the way the phone
 * runs it, and hands pointer input to the current Displayable through the emulator's event queue.
 */
public class Sketchbook
{
    // Centres of the buttons along the bottom of the screen, all at y = BAR.
    public static final int BAR = 309;
    public static final int COLOR_2 = 20, WIDTH = 38, PAGE_1 = 57, PAGE_STEP = 12;
    public static final int UNDO = 113, REDO = 132, NEW = 150, NEW_STYLE = 163;
    public static final int OPEN = 177, SAVE = 196, SAVE_AS = 221;
    // Centres of the drawing window's title buttons, all at y = TITLE.
    public static final int TITLE = 10;
    public static final int HELP = 172, MIN = 191, MAX = 210, EXIT = 228;

    public static MIDlet midlet;
    public static DisplayAccess access;
    public static DraviToDisplay display;

    public static synchronized DraviToDisplay start() throws Exception
    {
        if (null == display)
        {
            Headless.main(new String[] {"--resizableDevice", "240", "320", "--rms", "memory",
                "--appclassloader", "system", "DraviTo.DraviToMIDlet"});
            for (int nTry = 0; nTry < 200 && null == display; nTry++)
            {
                midlet = MIDletBridge.getCurrentMIDlet();
                if (midlet instanceof DraviToMIDlet)
                {
                    access = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
                    if (access.getCurrent() instanceof DraviToDisplay)
                    {
                        display = (DraviToDisplay) access.getCurrent();
                    }
                }
                Thread.sleep(50);
            }
            assertTrue("the MIDlet shows its DraviToDisplay", null != display);
        }
        idle();
        return display;
    }

    /** Runs the code on the emulator's event thread, after all input so far, and waits for it. */
    public static void onEventThread(Runnable code) throws Exception
    {
        CountDownLatch latch = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(() -> {
            code.run();
            latch.countDown();
        });
        assertTrue("the event queue is still running", latch.await(10, TimeUnit.SECONDS));
    }

    /** Waits until the event queue has handled all input so far and the page compressor is done. */
    public static void idle() throws Exception
    {
        onEventThread(() -> {});
        Thread compress = display.thrdImageCompress;
        if (null != compress)
        {
            compress.join();
        }
    }

    public static void press(int nX, int nY) throws Exception
    {
        access.pointerPressed(nX, nY);
        idle();
    }

    public static void drag(int nX, int nY) throws Exception
    {
        access.pointerDragged(nX, nY);
        idle();
    }

    public static void release(int nX, int nY) throws Exception
    {
        access.pointerReleased(nX, nY);
        idle();
    }

    public static void tap(int nX, int nY) throws Exception
    {
        press(nX, nY);
        release(nX, nY);
    }

    /** A tap that does not wait, so it comes while a page may still be compressed. */
    public static void tapNow(int nX, int nY)
    {
        access.pointerPressed(nX, nY);
        access.pointerReleased(nX, nY);
    }

    /** Taps key (column, row) of the virtual keyboard, which opens at the bottom of the screen. */
    public static void key(int nColumn, int nRow) throws Exception
    {
        tap(70 + nColumn * 16, 239 + nRow * 19);
    }

    /** Opens Save As, types the name in place of the offered one and saves the page under it. */
    public static void saveAs(String szKeys) throws Exception
    {
        tap(SAVE_AS, BAR);
        tap(210, 141);                          // 清
        tap(100, 140);                          // the name field opens the keyboard
        for (int nKey = 0; nKey < szKeys.length(); nKey++)
        {
            int nColumn = "qwertyuiop".indexOf(szKeys.charAt(nKey));
            key(nColumn, 1);
        }
        tap(122, 181);                          // 确定
    }

    /** A stroke from (x1, y1) to (x2, y2) in four drag steps. */
    public static void stroke(int nX1, int nY1, int nX2, int nY2) throws Exception
    {
        press(nX1, nY1);
        for (int nStep = 1; nStep <= 4; nStep++)
        {
            drag(nX1 + (nX2 - nX1) * nStep / 4, nY1 + (nY2 - nY1) * nStep / 4);
        }
        release(nX2, nY2);
    }

    /** The colour of the image at (x, y). */
    public static int rgb(Image img, int nX, int nY)
    {
        int[] anRGB = new int[1];
        img.getRGB(anRGB, 0, 1, nX, nY, 1, 1);
        return 0xFFFFFF & anRGB[0];
    }

    /** The colour of the page image at canvas point (x, y) of the drawing window's client area. */
    public static int pixel(int nX, int nY)
    {
        return rgb(display.imgCurrPage, nX - display.wndDrawBox.GetClientLeft(),
                   nY - display.wndDrawBox.GetClientTop());
    }

    /** The whole screen as the canvas paints it now. */
    public static Image screen() throws Exception
    {
        Image img = Image.createImage(240, 320);
        onEventThread(() -> {
            display.ForceAllWndRepaint();
            access.paint(img.getGraphics());
        });
        return img;
    }

    /** Waits for the launcher to replace the ended MIDlet; its record store must be closed by then. */
    public static void assertEnded() throws Exception
    {
        for (int nTry = 0; nTry < 200 && midlet == MIDletBridge.getCurrentMIDlet(); nTry++)
        {
            Thread.sleep(50);
        }
        assertTrue("the launcher is back", midlet != MIDletBridge.getCurrentMIDlet());
        // the memory store refuses to delete a store that is still open
        RecordStore.deleteRecordStore("cgbImgs");
    }

    /** The number of pages saved in the record store. */
    public static int savedPages() throws Exception
    {
        return RecordStore.openRecordStore("cgbImgs", false).getNumRecords();
    }
}
