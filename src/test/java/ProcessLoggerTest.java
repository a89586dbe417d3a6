/*
 * Runs a ProcessLogger over in-memory input and checks that it copies every byte and closes the
 * output.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class ProcessLoggerTest {

    @Test
    void copiesAllBytesAndClosesTheLog() throws Exception {
        // 5000 bytes take five 1024-byte reads, the last returning 904 bytes.
        byte[] data = new byte[5000];
        Arrays.fill(data, (byte) 'x');
        // One-element array so the anonymous subclass can set the flag.
        final boolean[] closed = new boolean[1];
        ByteArrayOutputStream out = new ByteArrayOutputStream() {
            public void close() { closed[0] = true; }
        };
        ProcessLogger logger = new ProcessLogger(new ByteArrayInputStream(data), out, "stdout.log");
        logger.start();
        logger.join(10000);
        assertArrayEquals(data, out.toByteArray());
        assertTrue(closed[0]);
    }
}
