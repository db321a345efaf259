/*
 * Ends the sketchbook through the first command of its current screen, which must be an EXIT
 * command, and expects the launcher back with the record store closed.
 */
package DraviTo;

import static DraviTo.Sketchbook.*;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Command;

import org.junit.Test;
import org.microemu.device.ui.CommandUI;

public class ExitCommandTest
{
    @Test
    public void exitCommandEndsTheMidletAndClosesTheStore() throws Exception
    {
        start();
        Command cmdExit = ((CommandUI) access.getCurrentUI().getCommandsUI().elementAt(0)).getCommand();
        assertEquals(Command.EXIT, cmdExit.getCommandType());
        access.commandAction(cmdExit, access.getCurrent());
        assertEnded();
    }
}
