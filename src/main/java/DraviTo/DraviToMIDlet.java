package DraviTo;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * 草稿本程序的MIDlet: 创建唯一的绘图本界面(DraviToDisplay)并显示它
 */
public class DraviToMIDlet extends MIDlet
{
    // 当前运行的MIDlet, 供quitApp使用
    private static DraviToMIDlet midletRunning = null;

    // 绘图本界面
    private DraviToDisplay dispDraviTo = null;

    public DraviToMIDlet()
    {
        midletRunning = this;
    }

    protected void startApp()
    {
        // startApp is called again after pauseApp, so the display is created only once.
        if (null == dispDraviTo)
        {
            dispDraviTo = new DraviToDisplay();
        }
        Display.getDisplay(this).setCurrent(dispDraviTo);
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
        // 关闭图片记录数据库; the emulator calls destroyApp again after notifyDestroyed, so the
        // store is closed only once.
        if (null != dispDraviTo)
        {
            dispDraviTo.irsData.Destroy();
            dispDraviTo = null;
        }
    }

    /**
     * 退出程序: 结束正在运行的MIDlet
     */
    public static void quitApp()
    {
        midletRunning.destroyApp(true);
        midletRunning.notifyDestroyed();
    }
}
