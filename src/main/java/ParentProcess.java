/*
 * Starts a second JVM running SubProcess with the same Java home and classpath as this one, then
 * hands the child's stderr and stdout to two ProcessLogger objects that copy them into stderr.log
 * and stdout.log. Both loggers are started before waitFor, so the child's output is read while it
 * runs, and the exit value is printed once it ends.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Launches and redirects IO from a sub-process.
 */
public class ParentProcess {

    public static String SUBPROCESS;
    static {
        // Holds the main class name that buildCommandLine appends as the child's last argument.
        SUBPROCESS = SubProcess.class.getName();
    }

    public static void main (String[] args) {
        try {
            System.out.println("This Java process will spawn a Java sub-process using the exec() method on Runtime.");
            System.out.println("The sub-process' standard ouput and error streams will be redirected to files named");
            System.out.println("'stdout.log' and 'stderr.log' in the current directory.");
            System.out.println("The sub-process will send it's System.out and System.err to");
            System.out.println("the file 'subprocess.log'.\n");

            String command = buildCommandLine();
            System.out.println(new StringBuffer("Executing '").append(command).append("'\n").toString());
            // exec(String) splits this string at whitespace into the program and its arguments.
            Process process = Runtime.getRuntime().exec(command);
            // Each FileOutputStream replaces any existing log file of that name.
            ProcessLogger errorStream = new ProcessLogger(process.getErrorStream(), new FileOutputStream("stderr.log"), "stderr.log");
            ProcessLogger outputStream = new ProcessLogger(process.getInputStream(), new FileOutputStream("stdout.log"), "stdout.log");
            errorStream.start();
            outputStream.start();

            System.out.println("Now do a kill -QUIT to the sub-process PID and note the");
            System.out.println("thread dump appears in the 'stdout.log'.");

            // will fail unless the subproces Streams
            // are consumed.
            int exitVal = process.waitFor();
            System.out.println(new StringBuffer("exitValue ").append(exitVal).toString());
        } catch (IOException e) {
            // On failure the stack trace is printed and no exit value is reported.
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    private static String buildCommandLine() {
        // With java.home "/opt/jre", this builds "/opt/jre/bin/java -cp <classpath> SubProcess".
        StringBuffer cmdBuilder = new StringBuffer(System.getProperty("java.home"));
        cmdBuilder.append(File.separatorChar).append("bin").append(File.separatorChar).append("java")
          .append(" ").append("-cp").append(' ').append(System.getProperty("java.class.path"))
          .append(' ').append(ParentProcess.SUBPROCESS);
        String command = cmdBuilder.toString();
        return command;
    }

}
