/*
 * Saves a page as "w", draws a stroke, and checks that the stored record still lacks it until the
 * save button writes the record again under the same name.
 */
package DraviTo;

import static DraviTo.Sketchbook.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class SaveTest
{
    @Test
    public void saveOverwritesTheRecordOfThePageName() throws Exception
    {
        DraviToDisplay display = start();
        Image imgSaved = Image.createImage(240, 312);

        saveAs("w");
        stroke(40, 100, 120, 100);
        assertTrue(display.irsData.GetImage("w", imgSaved));
        assertEquals(0xFFFFFF, rgb(imgSaved, 78, 79));

        tap(SAVE, BAR);
        // Saving again keeps one record.
        assertEquals(1, savedPages());
        assertTrue(display.irsData.GetImage("w", imgSaved));
        assertEquals(0x000000, rgb(imgSaved, 78, 79));
    }
}
