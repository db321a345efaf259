/*
 * Runs a touch-screen sketchbook canvas. jbInit builds a large drawing window, a strip of tool
 * windows along the bottom and a set of dialogs, and registers this object as the listener for the
 * drawing and tool windows. XphWndEvent then handles their pointer, paint, click and activation
 * events. Dragging draws pen strokes straight into the shared off-screen image imgCurrPage, and
 * the paint event copies that image into the drawing window's client area. Each of four pages
 * keeps its picture compressed in a DrawPageData, and a small ring of compressed snapshots serves
 * undo and redo for the page being edited. Dialog results are read when focus returns from a
 * dialog to its tool window, and WaitImageCompress is called before background compressions start.
 */
package DraviTo;

import PrisaTec.XphButton;
import PrisaTec.XphCanvas;
import PrisaTec.XphWindow;
import PrisaTec.XphWnd;
import PrisaTec.XphWndEventListener;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DraviToDisplay extends XphCanvas implements CommandListener, XphWndEventListener
{

    ////////////////////////////////////////////////////////////////////////////////////////
    //界面布局定义

    final int nCOLOR_RED = 0xFF0000;
    final int nCOLOR_GREEN = 0x00FF00;
    final int nCOLOR_BLUE = 0x0000FF;
    final int nCOLOR_BLACK = 0x000000;
    final int nCOLOR_WHITE = 0xFFFFFF;
    final int nCOLOR_GRAY = 0x808080;
    final int nCOLOR_LIGHTGRAY = 0xC0C0C0;

    // 绘图区
    XphWindow wndDrawBox;

    // 颜色选项区
    XphWindow wndColorGroup;

    // 绘图线宽选项区
    XphWindow wndLineWideGroup;

    // 绘图本页选择区
    XphWindow wndPageGroup;

    // 控制区
    XphWindow wndCtrlGroup;

    // 各对话框定义
    LineWideSelDialog dlgLineWideSel;
    NewPageStyleSelDialog dlgNewPageStyleSel;
    ColorSelDialog dlgColorSel;
    SaveDialog dlgRecordSave;
    OpenDialog dlgRecordOpen;
    AboutDialog dlgAbout;


    /**
     * Set true by the first segment a drag draws; the release handler checks it to decide whether
     * a stroke happened and an undo snapshot must be taken.
     */
    boolean bDrawing;			// 主窗口(wndDrawBox)中的绘图状态标志
    /**
     * Canvas coordinates of the previous stroke point; -1 means no stroke is in progress. A press
     * inside the client area sets it, each drag segment advances it, and release or New resets it
     * to -1.
     */
    int nPointerLastX;			// 绘图时记录的指针位置X
    int nPointerLastY;			// 绘图时记录的指针位置Y

    // 当前所有绘图本内容数组
    DrawPageData[] PageData = null;

    // 压缩保存图片数据线程
    ImageCompressThread thrdImageCompress = null;

    /**
     * The history ring therefore has nMAX_UNDO_REDO_TIMES + 1 = 6 slots: the current state plus
     * five earlier ones.
     */
    final int nMAX_UNDO_REDO_TIMES = 5; 			// 最多支持撤消5次
    /**
     * Index of the history slot whose snapshot matches imgCurrPage.
     */
    int nCurrUndoRedoPage;						    // 当前的撤消/重做页(初值为0)
    /**
     * Count of filled history slots counted from index 0; slots above nCurrUndoRedoPage up to
     * nValidUndoRedoPages - 1 are the redo states. A page switch sets this to 0, and the next
     * stroke release starts the ring again.
     */
    int nValidUndoRedoPages;						// 撤消/重做有有效的页的总数
    ImageCompressor[] icrUndoRedoPage = null;
    // 当前页的内容图片，即绘图窗口(wndDrawBox)对应的Image
    Image imgCurrPage;

    /**
     * Only the current page is decompressed into imgCurrPage; the other pages stay compressed in
     * their DrawPageData.
     */
    final int nMAX_DRAW_PAGES = 4;	// 最多支持4页
    int nCurrPage; 					// 当前的绘图页(初值为0)

    /**
     * nColors[0] is chosen to contrast with the current page background, and nColors[1] holds the
     * last color picked in the color dialog.
     */
    final int nMAX_SHOW_SEL_COLOR = 2; 				// 最多支持两种颜色
    int nPenColor; 				    // 当前的画笔使用的颜色
    /**
     * Pen width in pixels, derived from the index of the button chosen in the line-width dialog
     * (see the nET_ENTER case).
     */
    int nPenWide;					// 当前的画笔使用的的线宽

    //////////////////////////////////////////////////////////////////////////
    // 图片记录

    // 图片记录保存的数据
    ImageRS irsData = null;


    //////////////////////////////////////////////////////////////////////////
    // 控件定义

    // 线宽显示按钮
    XphButton btnLineWide = null;

    // 颜色选择按钮
    XphButton[] btnColor = null;

    // 页选择按钮
    XphButton[] btnPage = null;

    // 撤消/重做选择按钮
    XphButton btnUndo = null;
    XphButton btnRedo = null;

    // 新建按钮
    XphButton btnNew = null;
    XphButton btnNewEx = null;

    // 打开/保存按钮
    XphButton btnOpen = null;
    XphButton btnSave = null;
    XphButton btnSaveAs = null;

    // 颜色选择项值
    int[] nColors = new int[nMAX_SHOW_SEL_COLOR];


    /**
     * Presets the two swatch colors and then builds the whole interface.
     */
    public DraviToDisplay()
    {
        nColors[0] = nCOLOR_BLACK;
        nColors[1] = nCOLOR_RED;

        try
        {
            // Exceptions thrown by jbInit are printed and not passed on, so construction still
            // returns.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds windows, controls, page data, undo history and dialogs in that order. imgCurrPage has
     * to exist before the page loop, because ResetImagePage draws into it and does nothing while
     * it is null.
     */
    private void jbInit()
        throws Exception
    {
        setCommandListener(this);
        addCommand(new Command("Exit", Command.EXIT, 1));

        bDrawing = false;
        // -1 marks that no stroke start point has been recorded yet.
        nPointerLastX = nPointerLastY = -1;
        nCurrPage = 0;

        nPenColor = nCOLOR_BLACK;
        nPenWide = 1;

        // 使用背景图片来填充程序界面的背景
        SetBGImage("/Image/WallPaper01.png");
        // 设置文本的颜色
        SetTextColor(nCOLOR_WHITE);
        // Record store named "cgbImgs" shared by the open and save-as dialogs and by the plain
        // save button.
        irsData = new ImageRS(this, "cgbImgs");

        // 添加撤消/重做历史记录的压缩页
        nValidUndoRedoPages = 0;
        nCurrUndoRedoPage = 0;
        // Each slot gets its own compressor up front; later code only reuses or reorders these
        // objects and never allocates new ones.
        icrUndoRedoPage = new ImageCompressor[nMAX_UNDO_REDO_TIMES + 1];
        for (int nUndoRedoPage = 0; nUndoRedoPage <= nMAX_UNDO_REDO_TIMES; nUndoRedoPage++)
        {
            icrUndoRedoPage[nUndoRedoPage] = new ImageCompressor();
        }


        // 绘图区
        wndDrawBox = new XphWindow(null, "草稿本", 0, 0, getWidth() - 1, getHeight() - 23);
        // The title buttons enabled here include the help button that opens the about dialog; the
        // bottom 22 pixel rows of the canvas stay free for the tool strip.
        wndDrawBox.SetTitleMaxVisible(true);
        wndDrawBox.SetTitleMinVisible(true);
        wndDrawBox.SetTitleHelpVisible(true);
        // 将控件放置在顶级主窗口上
        AddWindow(wndDrawBox);


        // 保存图片(绘图本)的Image数据
        imgCurrPage  = Image.createImage(getWidth(), getHeight() - 8);

        // 颜色选择区
        wndColorGroup = new XphWindow(null, "", 0, getHeight() - 21, 27, getHeight() - 1);
        // The four tool windows share the strip from getHeight() - 21 to getHeight() - 1, and each
        // one starts at the previous window's GetRight() + 1.
        wndColorGroup.SetTitleVisible(false);
        // 设置窗口背景色
        wndColorGroup.SetWindowColor(128, 128, 255);

        // 将btnColor定义的按钮放置在wndColorGroup上
        btnColor = new XphButton[nMAX_SHOW_SEL_COLOR];
        // Swatches are 12 pixels apart and 12 wide, so button 0 spans x 0..11 and button 1 spans
        // 12..23.
        for (int nBtnColor = 0; nBtnColor < nMAX_SHOW_SEL_COLOR; nBtnColor++)
        {
            btnColor[nBtnColor] = new XphButton(wndColorGroup, "",
                                        nBtnColor * 12, 0, nBtnColor * 12 + 11, wndColorGroup.GetClientHeight() - 1);
            btnColor[nBtnColor].SetButtonColor(nColors[nBtnColor], true);
            // 将btnColor定义的各个按钮成组
            btnColor[nBtnColor].SetGrouped();
        }
        // 以#号标识第2个颜色选择按钮
        btnColor[1].SetText("#");
        // 第一个颜色选择按钮获得焦点
        wndColorGroup.SetFocusedControl(btnColor[0]);
        // Button 0 starts focused, and this matches the initial black pen.
        AddWindow(wndColorGroup);

        // 线宽选择区
        wndLineWideGroup = new XphWindow(null, "",
            wndColorGroup.GetRight() + 1, getHeight() - 21, wndColorGroup.GetRight() + 16 + 4, getHeight() - 1);
        wndLineWideGroup.SetTitleVisible(false);

        // 将btnLineWide定义的线宽选择按钮放置在wndLineWideGroup上
        btnLineWide = new XphButton(wndLineWideGroup, "－", 0, 0, 15, wndLineWideGroup.GetClientHeight() - 1);
        AddWindow(wndLineWideGroup);

        // 页数选择区
        wndPageGroup = new XphWindow(null, "",
            wndLineWideGroup.GetRight() + 1, getHeight() - 21, wndLineWideGroup.GetRight() + 48 + 4, getHeight() - 1);
        wndPageGroup.SetTitleVisible(false);
        // 设置窗口背景色
        wndPageGroup.SetWindowColor(128, 128, 255);

        // 将btnPage定义的绘图本数据的各页按钮放置在wndPageGroup上
        btnPage = new XphButton[nMAX_DRAW_PAGES];
        // The page buttons use the same 12-pixel pitch as the color buttons; four pages fill x
        // 0..47.
        PageData = new DrawPageData[nMAX_DRAW_PAGES];
        for (int nPage = 0; nPage < nMAX_DRAW_PAGES; nPage++)
        {
            btnPage[nPage] = new XphButton(wndPageGroup, "" + (1 + nPage),
                                        nPage * 12, 0, nPage * 12 + 11, wndPageGroup.GetClientHeight() - 1);
            // 将btnPage定义的各个按钮成组
            btnPage[nPage].SetGrouped();

            PageData[nPage] = new DrawPageData();
            PageData[nPage].bRecorded = false;
            // Each page starts with a background style equal to its index.
            PageData[nPage].nBGStyle = nPage;
            // Default names are "CGB1" to "CGB4"; these appear in the title until a page is saved
            // or opened under another name.
            PageData[nPage].szImageName = "CGB" + (nPage + 1);

            // ResetImagePage paints the background into imgCurrPage and compresses it into this
            // page, so imgCurrPage serves as scratch space here.
            ResetImagePage(PageData[nPage]);
        }

        // After the loop imgCurrPage still holds page 3's background, so page 0 is decompressed
        // back into it.
        PageData[nCurrPage].icrImageData.UnCompress(imgCurrPage);

        // 记录绘图本历史记录
        nCurrUndoRedoPage = 0;          // 由于是绘图本程序启动时的第一页
        nValidUndoRedoPages = 1;
        // Slot 0 holds the blank first page, so undo never goes back past it.
        icrUndoRedoPage[nCurrUndoRedoPage].Compress(imgCurrPage);

        // 第一页获得焦点
        wndPageGroup.SetFocusedControl(btnPage[nCurrPage]);
        AddWindow(wndPageGroup);
        // 设置主窗口标题
        wndDrawBox.SetTitle("草稿本 - [" + PageData[nCurrPage].szImageName + "]");


        // 控制区
        wndCtrlGroup = new XphWindow(null, "",
            wndPageGroup.GetRight() + 1, getHeight() - 21, getWidth() - 1, getHeight() - 1);
        wndCtrlGroup.SetTitleVisible(false);
        wndCtrlGroup.SetWindowColor(128, 128, 255);

        // 将btnUndo定义的撤消按钮放置在wndCtrlGroup上
        btnUndo = new XphButton(wndCtrlGroup, "←", 0, 0, 18, wndCtrlGroup.GetClientHeight() - 1);
        // Undo and redo start disabled because the history holds only one state.
        btnUndo.SetEnabled(false);

        // 将btnRedo定义的重做按钮放置在wndCtrlGroup上
        btnRedo = new XphButton(wndCtrlGroup, "→", 19, 0, 37, wndCtrlGroup.GetClientHeight() - 1);
        btnRedo.SetEnabled(false);

        // 将btnNew定义的新建按钮放置在wndCtrlGroup上
        btnNew = new XphButton(wndCtrlGroup, "□", 38, 0, 54, wndCtrlGroup.GetClientHeight() - 1);
        btnNewEx = new XphButton(wndCtrlGroup, "↑", 55, 0, 63, wndCtrlGroup.GetClientHeight() - 1);

        // 将btnOpen定义的打开按钮放置在wndCtrlGroup上
        btnOpen = new XphButton(wndCtrlGroup, "取", 64, 0, 82, wndCtrlGroup.GetClientHeight() - 1);

        // 将btnSave定义的保存按钮放置在wndCtrlGroup上
        btnSave = new XphButton(wndCtrlGroup, "存", 83, 0, 101, wndCtrlGroup.GetClientHeight() - 1);
        // Save stays disabled until the page has a record name from open or save-as.
        btnSave.SetEnabled(PageData[nCurrPage].bRecorded);	// 新建页没有记录关联

        // 将btnSaveAs定义的另存为按钮放置在wndCtrlGroup上
        btnSaveAs = new XphButton(wndCtrlGroup, "存+", 102, 0, wndCtrlGroup.GetClientWidth() - 1, wndCtrlGroup.GetClientHeight() - 1);

        AddWindow(wndCtrlGroup);


        // 设置窗口接收xph窗口事件
        wndDrawBox.SetEventListener(this);
        // Only these windows report to XphWndEvent; the dialogs are not registered here.
        wndLineWideGroup.SetEventListener(this);
        wndColorGroup.SetEventListener(this);
        wndPageGroup.SetEventListener(this);
        wndCtrlGroup.SetEventListener(this);

        //////////////////////////////////////////////////////////////////////////
        // 用于选择/显示绘图本相关属性的对话框
        dlgLineWideSel = new LineWideSelDialog(null);
        // The dialogs are added as top-level windows but stay hidden until shown; their choices
        // are read in the nET_ENTER case when focus comes back.
        AddWindow(dlgLineWideSel);
        dlgColorSel = new ColorSelDialog(null);
        AddWindow(dlgColorSel);
        dlgNewPageStyleSel = new NewPageStyleSelDialog(null);
        AddWindow(dlgNewPageStyleSel);
        dlgRecordSave = new SaveDialog(null, "另存为", "请输入要保存的记录名:", "");
        AddWindow(dlgRecordSave);
        dlgRecordOpen = new OpenDialog(null, "打开", "打开记录:", "");
        AddWindow(dlgRecordOpen);
        dlgAbout = new AboutDialog();
        AddWindow(dlgAbout);


        // 激活主窗口
        SetActiveWnd(wndDrawBox, false);

        // 重绘界面
        repaint();
    }


    /////////////////////////////////////////////////////////////////////////////////
    // 事件处理

    public void commandAction(Command command, Displayable displayable)
    {
        // Closes the color, open and save dialogs with true before quitting, the same as the title
        // exit button does.
        if (command.getCommandType() == Command.EXIT)
        {
            dlgColorSel.Close(true);
            dlgRecordOpen.Close(true);
            dlgRecordSave.Close(true);
            DraviToMIDlet.quitApp();
        }
    }

    /**
     * Waits for the page compressed in the background last. Its thread shares one buffer with
     * every other ImageCompressThread, and its compressor may be read or written next.
     */
    void WaitImageCompress()
    {
        // Stays null until the first background compression starts. If join is interrupted, the
        // exception is dropped and the method returns.
        if (null != thrdImageCompress)
        {
            try
            {
                thrdImageCompress.join();
            }
            catch (InterruptedException e)
            {
            }
        }
    }

    /**
     * 输入：ResetImagePage(DrawPageData ImagePage)
     * 输出：void
     * 描述：根据ImagePage.nBGStyle的描述，重置绘图本数据的Image
     */
    protected void ResetImagePage(DrawPageData ImagePage)
    {
        // Paints a fresh background for ImagePage's style into imgCurrPage and stores it
        // compressed in the page. It does nothing when either the page or imgCurrPage is null.
        if ( (null == ImagePage) || (null == imgCurrPage) ) return;

        Graphics graphCurrPage = imgCurrPage.getGraphics();
        // The two white styles get a white fill; every other style value gets black.
        if ( (DrawPageData.nBGS_WHITE_BLANK == ImagePage.nBGStyle) ||
             (DrawPageData.nBGS_WHITE_LINES == ImagePage.nBGStyle) )
        {
            graphCurrPage.setColor(nCOLOR_WHITE);
        }
        else
        {
            graphCurrPage.setColor(nCOLOR_BLACK);
        }

        // 用背景颜色覆盖绘图区域
        graphCurrPage.fillRect(0, 0, imgCurrPage.getWidth(), imgCurrPage.getHeight());

        // 是否带有背景线
        if ( (DrawPageData.nBGS_WHITE_LINES == ImagePage.nBGStyle) ||
        (DrawPageData.nBGS_BLACK_LINES == ImagePage.nBGStyle) )
        {
            // 白底用浅灰色线，黑底用灰色线
            if (DrawPageData.nBGS_WHITE_LINES == ImagePage.nBGStyle)
            {
                graphCurrPage.setColor(nCOLOR_LIGHTGRAY);
            }
            else
            {
                graphCurrPage.setColor(nCOLOR_GRAY);
            }

            // Rule lines every 39 pixels starting at y = 39, inset 9 pixels on the left and 10 on
            // the right; the compression after the loop runs for all styles.
            for (int nLineY = 39; nLineY < imgCurrPage.getHeight(); nLineY += 39)
            {
                graphCurrPage.drawLine(9, nLineY, imgCurrPage.getWidth() - 10, nLineY);
            }
        }

        // 将重置后的Image数据压缩保存
        ImagePage.icrImageData.Compress(imgCurrPage);
    }


    //////////////////////////////////////////////////////////////////////////////////////
    // XphWnd窗口事件处理

    public void XphWndEvent(XphWnd wndEvent, int nEventId, Object Ref1, Object Ref2, Object Ref3)
    {
        // Dispatches on nEventId. wndEvent identifies the window or control that fired, and the
        // meaning of Ref1 to Ref3 depends on the event type.
        int nX, nY;			// 用于传递X,Y的数值
        int nLineOffset;

        switch (nEventId)
        {
            // 指针拖动
            // wndEvent = 接收事件的XphWnd窗口或者控件
            // Ref1 = 指针操作发生的X坐标位置
            // Ref2 = 指针操作发生的Y坐标位置
            // Ref3 = 是否为拖动窗口，Boolean类型(true / false)
            case XphWnd.nET_POINTER_DRAGGED:
                // Ref1 and Ref2 arrive as Integer and Ref3 as Boolean; any other object type would
                // throw ClassCastException here.
                nX = ((Integer) Ref1).intValue();
                nY = ((Integer) Ref2).intValue();
                boolean bDragWindow = ((Boolean) Ref3).booleanValue();

                // 手写绘图窗口中的OnDrag事件
                if ( (wndEvent == wndDrawBox) &&
                    // 不是在拖动窗口
                    !bDragWindow &&
                    // 检查按下时鼠标点是否在绘图范围内
                    wndDrawBox.PointerOnWndClient( wndDrawBox.GetPointerPressXInWnd() + wndDrawBox.GetLeft(),
                                                   wndDrawBox.GetPointerPressYInWnd() + wndDrawBox.GetTop() )
                   )
                {
                    // The guard tests where the pointer was first pressed, not the current point,
                    // so a stroke that starts inside the client area keeps drawing as the pointer
                    // moves.
                    Graphics graphCurrPage = imgCurrPage.getGraphics();

                    // 起始点相对于客户区的坐标
                    int nLineLeft1 = nPointerLastX - wndDrawBox.GetClientLeft() - nPenWide / 2;
                    int nLineTop1 = nPointerLastY - wndDrawBox.GetClientTop() - nPenWide / 2;
                    // 结束点相对于客户区的坐标
                    int nLineLeft2 = nX - wndDrawBox.GetClientLeft() - nPenWide / 2;
                    int nLineTop2 = nY - wndDrawBox.GetClientTop() - nPenWide / 2;

                    // Marks that a stroke happened, so the release handler records a history
                    // snapshot.
                    bDrawing = true;
                    graphCurrPage.setColor(nPenColor);

                    // 绘制均匀笔画线
                    for (nLineOffset = 0; nLineOffset < nPenWide; nLineOffset++)
                    {
                        // For each offset one copy is shifted right and one shifted down. This
                        // keeps the stroke about nPenWide pixels thick whether the segment runs
                        // mostly across or mostly down.
                        graphCurrPage.drawLine(nLineLeft1 + nLineOffset, nLineTop1, nLineLeft2 + nLineOffset, nLineTop2);
                        graphCurrPage.drawLine(nLineLeft1, nLineTop1 + nLineOffset, nLineLeft2, nLineTop2 + nLineOffset);
                    }

                    // 绘制线首和线尾填充圆点
                    if (3 < nPenWide)
                    {
                        // Pens wider than 3 get filled discs of diameter nPenWide - 3 at both ends
                        // to round the joins; width 9 gives 6-pixel discs anchored at the band's
                        // top-left corner.
                        graphCurrPage.fillArc(nLineLeft1, nLineTop1, nPenWide - 3, nPenWide - 3,
                                              0, 360);
                        graphCurrPage.fillArc(nLineLeft2, nLineTop2, nPenWide - 3, nPenWide - 3,
                                              0, 360);
                    }

                    // 需要重新绘制的区域
                    SetRepaintRect( Math.min(nPointerLastX, nX) - (nPenWide / 2) - 2,
                        Math.min(nPointerLastY, nY) - (nPenWide / 2) - 2,
                        Math.max(nPointerLastX, nX) + (nPenWide / 2) + 2,
                        Math.max(nPointerLastY, nY) + (nPenWide / 2) + 2 );

                    // The repaint rectangle above spans both points plus half the width and 2
                    // extra pixels, in canvas coordinates. The end point now becomes the start of
                    // the next segment.
                    nPointerLastX = nX;
                    nPointerLastY = nY;
                    // 为绘制屏幕标出重绘区域
                    wndDrawBox.SetWndDirty();
                }
                break;

            // 指针按下
            // wndEvent = 接收事件的XphWnd窗口或者控件
            // Ref1 = 指针操作发生的X坐标位置
            // Ref2 = 指针操作发生的Y坐标位置
            case XphWnd.nET_POINTER_PRESSED:
                // A press outside the client area, such as on the title bar, leaves the last point
                // at -1.
                nX = ((Integer) Ref1).intValue();
                nY = ((Integer) Ref2).intValue();

                // 手写绘图窗口中的OnPress事件
                if (wndEvent == wndDrawBox)
                {
                    // 检查按下时鼠标点是否在绘图范围内
                    if (wndDrawBox.PointerOnWndClient(nX, nY))
                    {
                        // 记录起始点位置
                        nPointerLastX = nX;
                        // Only the start point is stored here; nothing is drawn until the first
                        // drag event.
                        nPointerLastY = nY;
                    }
                }
                else if (wndEvent == btnColor[1])
                {
                    // 按下第二个颜色按钮时显示选色对话框
                    dlgColorSel.Show(true);
                }
                break;

            // 指针释放
            // wndEvent = 接收事件的XphWnd窗口或者控件
            // Ref1 = 指针操作发生的X坐标位置
            // Ref2 = 指针操作发生的Y坐标位置
            case XphWnd.nET_POINTER_RELEASED:
                // Release always ends the stroke state; a snapshot is taken only if something was
                // drawn.
                nX = ((Integer) Ref1).intValue();
                nY = ((Integer) Ref2).intValue();

                // 手写绘图窗口中的OnRelease事件
                if (wndEvent == wndDrawBox)
                {
                    // 若有过绘图操作，则记录撤消/重做历史
                    if ( bDrawing )
                    {
                        // Moves the history index back into range. After a page switch
                        // nValidUndoRedoPages is 0, so the index becomes -1 and the increment
                        // below brings it to 0. After undos, for example valid 4 and current 1,
                        // the redo tail is dropped by setting valid to 2.
                        if ( ((nCurrUndoRedoPage + 1) > nValidUndoRedoPages) ||
                             ((nCurrUndoRedoPage + 1) < nValidUndoRedoPages) )
                        {
                            if ((nCurrUndoRedoPage + 1) > nValidUndoRedoPages)
                            {
                                nCurrUndoRedoPage = nValidUndoRedoPages - 1;
                            }
                            else if ((nCurrUndoRedoPage + 1) < nValidUndoRedoPages)
                            {
                                nValidUndoRedoPages = nCurrUndoRedoPage + 1;
                            }
                        }

                        // When all 6 slots are full, the oldest compressor object moves to the end
                        // and the others shift down one place. The index stays at 5 and the
                        // recycled object in slot 5 takes the new snapshot.
                        if ( (nMAX_UNDO_REDO_TIMES + 1) == nValidUndoRedoPages )
                        {
                            ImageCompressor icrTmp = icrUndoRedoPage[0];
                            for (int nPage = 1; nPage <= nMAX_UNDO_REDO_TIMES; nPage++)
                            {
                                icrUndoRedoPage[nPage - 1] = icrUndoRedoPage[nPage];
                            }
                            icrUndoRedoPage[nMAX_UNDO_REDO_TIMES] = icrTmp;
                        }
                        else
                        {
                            // Otherwise the new snapshot takes the next free slot; for example
                            // current 2 and valid 3 become 3 and 4.
                            nCurrUndoRedoPage++;
                            nValidUndoRedoPages++;
                        }

                        // 需要将Image压缩到icrUndoRedoPage[nCurrUndoRedoPage]中
                        WaitImageCompress();
                        // The earlier compression has to finish before thrdImageCompress is
                        // replaced, so the next wait joins the new thread.
                        thrdImageCompress = new ImageCompressThread( icrUndoRedoPage[nCurrUndoRedoPage], imgCurrPage );
                        thrdImageCompress.start();

                        // Redo is disabled because a new stroke discards any states that were
                        // undone.
                        btnUndo.SetEnabled(0 < nCurrUndoRedoPage);
                        btnRedo.SetEnabled(false);
                    }

                    // Reset even when nothing was drawn, so the next press starts a new stroke.
                    bDrawing = false;
                    nPointerLastX = nPointerLastY = -1;
                }
                break;

            // 绘制窗口
            // wndEvent = 接收事件的XphWnd窗口或者控件
            // Ref1 = Canvas的Graphics
            case XphWnd.nET_PAINT:
                // The drawing is painted after the window frame and wallpaper. The clip is
                // narrowed to the client area because imgCurrPage (full canvas width, height minus
                // 8) is larger than that area.
                Graphics g = (Graphics) Ref1;
                // 在将壁纸画到屏幕上后，画绘图本图片
                if (wndEvent == wndDrawBox)
                {
                    // 保存原始的Clip属性
                    int nOldClipX = g.getClipX();
                    int nOldClipY = g.getClipY();
                    int nOldClipWidth = g.getClipWidth();
                    int nOldClipHeight = g.getClipHeight();

                    // 设置新的Clip属性
                    g.setClip(wndDrawBox.GetClientLeft(), wndDrawBox.GetClientTop(),
                        wndDrawBox.GetClientWidth(), wndDrawBox.GetClientHeight());

                    // 画图
                    g.drawImage(imgCurrPage, wndDrawBox.GetClientLeft(), wndDrawBox.GetClientTop(), Graphics.TOP | Graphics.LEFT);

                    // 恢复原始的Clip属性
                    g.setClip(nOldClipX, nOldClipY, nOldClipWidth, nOldClipHeight);
                }
                break;

            // 按钮点击
            // wndEvent = 被点击的按钮
            case XphWnd.nET_POINTER_CLICK:
                // Undo, redo and New read or write the history slots, so the last snapshot must be
                // complete first.
                WaitImageCompress();
                // The title exit button follows the same shutdown order as the Exit command.
                if (wndDrawBox.GetTitleExitButton() == wndEvent)
                {
                    dlgColorSel.Close(true);
                    dlgRecordOpen.Close(true);
                    dlgRecordSave.Close(true);
                    DraviToMIDlet.quitApp();
                }
                else if (wndDrawBox.GetTitleHelpButton() == wndEvent)
                {
                    dlgAbout.Show(false);
                }
                else if (btnLineWide == wndEvent)
                {
                    // Opens the width dialog just above the tool strip, left-aligned with the
                    // width button.
                    dlgLineWideSel.Show(wndLineWideGroup.GetLeft(), wndLineWideGroup.GetTop() - dlgLineWideSel.GetHeight());
                }
                else if (btnUndo == wndEvent)
                {
                    // Steps back one slot and decompresses it over imgCurrPage; undo stays enabled
                    // while earlier slots remain, and redo becomes possible.
                    if (0 < nCurrUndoRedoPage)
                    {
                        nCurrUndoRedoPage--;
                        icrUndoRedoPage[nCurrUndoRedoPage].UnCompress(imgCurrPage);
                        btnUndo.SetEnabled(0 < nCurrUndoRedoPage);
                        btnRedo.SetEnabled(true);
                        wndDrawBox.SetWndDirty();
                    }
                }
                else if (btnRedo == wndEvent)
                {
                    // Redo is possible while a filled slot lies above the current index; for
                    // example valid 4 and current 2 allow one more step to 3.
                    if ((nValidUndoRedoPages - 1) > nCurrUndoRedoPage)
                    {
                        nCurrUndoRedoPage++;
                        icrUndoRedoPage[nCurrUndoRedoPage].UnCompress(imgCurrPage);
                        btnRedo.SetEnabled((nValidUndoRedoPages - 1) > nCurrUndoRedoPage);
                        btnUndo.SetEnabled(true);
                        wndDrawBox.SetWndDirty();
                    }
                }
                else if (btnNew == wndEvent)
                {
                    Graphics graphCurrPage = imgCurrPage.getGraphics();
                    // 根据按钮文本设置背景样式
                    if (btnNew.GetText().equals("□"))
                    {
                        // The one-character text of btnNew, copied there from the new-page dialog,
                        // selects the style. Any text other than the three listed gives black with
                        // lines.
                        PageData[nCurrPage].nBGStyle = DrawPageData.nBGS_WHITE_BLANK;
                    }
                    else if (btnNew.GetText().equals("目"))
                    {
                        PageData[nCurrPage].nBGStyle = DrawPageData.nBGS_WHITE_LINES;
                    }
                    else if (btnNew.GetText().equals("■"))
                    {
                        PageData[nCurrPage].nBGStyle = DrawPageData.nBGS_BLACK_BLANK;
                    }
                    else
                    {
                        PageData[nCurrPage].nBGStyle = DrawPageData.nBGS_BLACK_LINES;
                    }

                    // Repaints and recompresses only the current page; the other pages stay as
                    // they are.
                    ResetImagePage(PageData[nCurrPage]);

                    // Clears the stroke start so a drag still in progress does not continue onto
                    // the new page.
                    nPointerLastX = nPointerLastY  = -1;

                    // 自动切换画笔颜色到背景色的反色
                    if ( (DrawPageData.nBGS_WHITE_BLANK == PageData[nCurrPage].nBGStyle) ||
                         (DrawPageData.nBGS_WHITE_LINES == PageData[nCurrPage].nBGStyle) )
                    {
                        // Swatch 0 switches to black on white pages and white on black pages so
                        // the default pen stays visible.
                        nColors[0] = nCOLOR_BLACK;
                    }
                    else
                    {
                        nColors[0] = nCOLOR_WHITE;
                    }
                    btnColor[0].SetButtonColor(nColors[0], true);
                    // 如果第一个颜色按钮正被选中，则nPenColor = nColors[0]
                    if ( btnColor[0].IsButtonDown() )
                    {
                        // The pen follows the new swatch color only when swatch 0 is selected; a
                        // custom color on swatch 1 is kept.
                        nPenColor = btnColor[0].GetButtonColor();
                    }

                    // 新建后绘图页不能保存
                    PageData[nCurrPage].bRecorded = false;
                    // A new page loses its record link, so it gets back its default name and the
                    // save button is disabled.
                    PageData[nCurrPage].szImageName = "CGB" + (nCurrPage + 1);
                    wndDrawBox.SetTitle("草稿本 - [" + PageData[nCurrPage].szImageName + "]");
                    btnSave.SetEnabled(PageData[nCurrPage].bRecorded);
                    // 记录当前绘图页的第一条历史记录
                    btnUndo.SetEnabled(false);
                    btnRedo.SetEnabled(false);
                    // History restarts with the fresh background as slot 0, compressed at once and
                    // not in the background.
                    nCurrUndoRedoPage = 0;
                    nValidUndoRedoPages = 1;
                    icrUndoRedoPage[nCurrUndoRedoPage].Compress(imgCurrPage);

                    // 通知主窗口需要重绘
                    wndDrawBox.SetWndDirty();
                }
                else if (btnNewEx == wndEvent)
                {
                    // Opens the style dialog above the strip, aligned with btnNew's x position
                    // inside the control group.
                    dlgNewPageStyleSel.Show(wndCtrlGroup.GetLeft() + btnNew.GetLeft(), wndCtrlGroup.GetTop() - dlgNewPageStyleSel.GetHeight());
                }
                else if (btnOpen == wndEvent)
                {
                    // 显示打开对话框
                    dlgRecordOpen.Show(irsData, imgCurrPage, true);
                }
                else if (btnSave == wndEvent)
                {
                    // Writes imgCurrPage to the record store under the page's current name; the
                    // button is enabled only after open or save-as has set that name.
                    irsData.AddRecord(PageData[nCurrPage].szImageName, imgCurrPage);
                }
                else if (btnSaveAs == wndEvent)
                {
                    // 显示保存对话框
                    dlgRecordSave.Show(irsData, imgCurrPage, true);
                }
                break;

            // 窗口激活
            // wndEvent = wndLineWideGroup、wndColorGroup、wndCtrlGroup或者控件btnColor[nColor]、btnPage[nPage]
            // Ref1 = 之前的活动窗口
            case XphWnd.nET_ENTER:
                // nET_ENTER fires when focus returns to a tool window or control. Ref1 is the
                // window that was active before, which shows which dialog has just closed.
                if (wndLineWideGroup == wndEvent)
                {
                    XphWindow wndPrevActived = (XphWindow) Ref1;
                    if (wndPrevActived == dlgLineWideSel)
                    {
                        XphButton btnLineWideSelected = dlgLineWideSel.GetSelectedButton();
                        // The button's index gives the width: indexes 0..2 give 1..3 pixels, and
                        // higher indexes also add 5, so index 3 gives 9 and index 4 gives 10.
                        for (int nLineWideKind = 0; nLineWideKind < dlgLineWideSel.GetLineWideKinds(); nLineWideKind++)
                        {
                            if (btnLineWideSelected == dlgLineWideSel.m_btnLineWide[nLineWideKind])
                            {
                                btnLineWide.SetText(btnLineWideSelected.GetText().substring(0, 1));
                                nPenWide = nLineWideKind + 1;
                                if (3 < nPenWide)
                                {
                                    nPenWide += 5;
                                }
                                break;
                            }
                        }
                    }
                }

                if (wndColorGroup == wndEvent)
                {
                    XphWindow wndPrevActived = (XphWindow) Ref1;
                    if (wndPrevActived == dlgColorSel)
                    {
                        // The chosen color replaces swatch 1 and becomes the pen color at once.
                        nColors[1] = dlgColorSel.GetSelectedColor();
                        btnColor[1].SetButtonColor(nColors[1], true);
                        nPenColor = nColors[1];
                    }
                }

                if (wndCtrlGroup == wndEvent)
                {
                    XphWindow wndPrevActived = (XphWindow) Ref1;
                    if (wndPrevActived == dlgNewPageStyleSel)
                    {
                        // Any choice other than the do-nothing button copies its first character
                        // onto btnNew and then runs the btnNew click path, which maps that
                        // character to a background style.
                        if ( dlgNewPageStyleSel.GetSelectedButton() !=
                             dlgNewPageStyleSel.m_btnNewPageStyle[dlgNewPageStyleSel.nBUTTON_DO_NOTHING] )
                        {
                            btnNew.SetText(dlgNewPageStyleSel.GetSelectedButton().GetText().substring(0, 1));

                            // 按新选择的样式新建绘图页
                            XphWndEvent(btnNew, XphWnd.nET_POINTER_CLICK, null, null, null);
                        }
                    }
                    else if (wndPrevActived == dlgRecordOpen)
                    {
                        // A non-null name marks the page as recorded, so the title and the save
                        // button follow it; null leaves the page unchanged.
                        String szImageName = dlgRecordOpen.GetOpenedImageName();
                        if ( null != szImageName )
                        {
                            PageData[nCurrPage].bRecorded = true;
                            PageData[nCurrPage].szImageName = szImageName;
                            wndDrawBox.SetTitle("草稿本 - [" + PageData[nCurrPage].szImageName + "]");
                            btnSave.SetEnabled(PageData[nCurrPage].bRecorded);
                        }
                    }
                    else if (wndPrevActived == dlgRecordSave)
                    {
                        // Save-as works the same way as open: a non-null name links the page to
                        // that record.
                        String szImageName = dlgRecordSave.GetSavedImageName();
                        if (null != szImageName)
                        {
                            PageData[nCurrPage].bRecorded = true;
                            PageData[nCurrPage].szImageName = szImageName;
                            wndDrawBox.SetTitle("草稿本 - [" + PageData[nCurrPage].szImageName + "]");
                            btnSave.SetEnabled(PageData[nCurrPage].bRecorded);
                        }
                    }
                }

                // 选择颜色：wndEvent = 控件btnColor[nColor]
                for (int nColor = 0; nColor < nMAX_SHOW_SEL_COLOR; nColor++)
                {
                    // Tapping a swatch selects its stored color as the pen color.
                    if (btnColor[nColor] == wndEvent)
                    {
                        nPenColor = nColors[nColor];
                        break;
                    }
                }

                // 选择绘图页：wndEvent = 控件btnPage[nPage]
                for (int nPage = 0; nPage < nMAX_DRAW_PAGES; nPage++)
                {
                    if (btnPage[nPage] == wndEvent)
                    {
                        // Tapping the page that is already current does nothing.
                        if (nPage != nCurrPage)
                        {
                            // 后台压缩保存数据
                            WaitImageCompress();
                            // The outgoing page's image is compressed into its DrawPageData on a
                            // background thread.
                            thrdImageCompress = new ImageCompressThread(PageData[nCurrPage].icrImageData, imgCurrPage);
                            thrdImageCompress.start();

                            nCurrPage = nPage;
                            // The incoming page is decompressed over imgCurrPage, and its name and
                            // save state are shown.
                            PageData[nCurrPage].icrImageData.UnCompress(imgCurrPage);

                            wndDrawBox.SetTitle("草稿本 - [" + PageData[nCurrPage].szImageName + "]");
                            btnSave.SetEnabled(PageData[nCurrPage].bRecorded);

                            // 根据nBGStyle的描述设置第一个颜色按钮的背景色
                            if ( (DrawPageData.nBGS_WHITE_BLANK == PageData[nCurrPage].nBGStyle) ||
                                 (DrawPageData.nBGS_WHITE_LINES == PageData[nCurrPage].nBGStyle) )
                            {
                                // Swatch 0 contrast is recalculated for the incoming page's
                                // background, the same as after New.
                                nColors[0] = nCOLOR_BLACK;
                            }
                            else
                            {
                                nColors[0] = nCOLOR_WHITE;
                            }
                            btnColor[0].SetButtonColor(nColors[0], true);
                            // 如果第一个颜色按钮正被选中，则nPenColor = nColors[0]
                            if ( btnColor[0].IsButtonDown() )
                            {
                                nPenColor = btnColor[0].GetButtonColor();
                            }

                            // 重置撤消/重做历史记录
                            btnUndo.SetEnabled(false);
                            btnRedo.SetEnabled(false);
                            // History is emptied with zero valid slots and no snapshot is taken;
                            // the first stroke release on this page puts its snapshot in slot 0.
                            nCurrUndoRedoPage = 0;
                            nValidUndoRedoPages = 0;
                        }
                        break;
                    }
                }
                break;
        }
    }
}
