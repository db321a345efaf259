package DraviTo;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts the sketchbook once per JVM in MicroEmulator's Headless, the way the phone
 * runs it, and hands pointer input to the current Displayable through the emulator's event queue.
 */
public class Sketchbook
{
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

    /** Waits until the event queue has handled all input so far and the page compressor is done. */
    public static void idle() throws Exception
    {
        final CountDownLatch latch = new CountDownLatch(1);
        Display.getDisplay(midlet).callSerially(new Runnable()
        {
            public void run()
            {
                latch.countDown();
            }
        });
        assertTrue("the event queue is still running", latch.await(10, TimeUnit.SECONDS));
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

    /** The colour of the page image at canvas point (x, y) of the drawing window's client area. */
    public static int pixel(int nX, int nY)
    {
        int[] anRGB = new int[1];
        display.imgCurrPage.getRGB(anRGB, 0, 1, nX - display.wndDrawBox.GetClientLeft(),
                                   nY - display.wndDrawBox.GetClientTop(), 1, 1);
        return 0xFFFFFF & anRGB[0];
    }
}
