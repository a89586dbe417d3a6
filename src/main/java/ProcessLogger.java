/*
 * Copies a sub-process stream into a log on its own thread, flushing after every chunk so the log
 * keeps pace, and closes the log at end of stream.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a sub-process' stream into a log.
 */
public class ProcessLogger extends Thread {

    private InputStream in;
    private OutputStream out;

    public ProcessLogger(InputStream in, OutputStream out, String name) {
        super(name);
        this.in = in;
        this.out = out;
    }

    public void run() {
        try {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                out.flush();
            }
            // Reached only when read returns -1; an IOException skips this close.
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
