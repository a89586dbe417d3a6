import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class SubProcess {

    public static final long sleepTime = 1000;

    // we're going to mimic a mis-behaving application
    // that recurses way too far.
    private ThreadWorker threadWorker = new ThreadWorker();


    public static void main(String[] args) {

        PrintStream stream = null;
        try {
            // Append mode keeps earlier runs, and autoflush pushes each println through the
            // buffer, since the process ends by error or signal.
            stream = new PrintStream(new BufferedOutputStream(new FileOutputStream("subprocess.log", true)), true);
            System.setOut(stream);
            System.setErr(stream);

            new SubProcess().startDigging();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            if (stream != null) stream.close();
        }
    }

    private void startDigging() {
        threadWorker.run();
    }

    class ThreadWorker implements Runnable {
        /**
         * this is a bad recursive loop that bottoms out 
         * when it runs out of stack space.
         *
         * @throws RuntimeException when the sleep between levels is interrupted.
         */
        private int dig(int depth) {
            try {
                // One second per level, so the stack fills slowly; depth 60 is reached after about
                // a minute.
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                throw new RuntimeException(new StringBuffer("Caught ").append(e.getMessage()).append(" at depth ").append(depth).toString(), e);
            }

            System.out.println(new StringBuffer("Level #").append(depth++).toString());

            // Never returns normally; ends in StackOverflowError or the interrupt
            // RuntimeException.
            return dig(depth);
        }


        public void run() {
            dig(0);
        }
    }
}
