package aspect;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AspectRatioTest {

    /** The scrapbook sizes its canvas by width / height in floating point: 9:16 is 0.5625, 16:9 is not 1. */
    @Test
    public void ratioIsWidthOverHeightInFloat() {
        assertEquals(0.5625f, new AspectRatio(9, 16).getRatio(), 0f);
        assertEquals(16f / 9f, new AspectRatio(16, 9).getRatio(), 1e-6f);
    }
}
