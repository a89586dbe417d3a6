/*
 * Starts ParentProcess, waits for its child JVM, sends that child SIGQUIT and expects the JVM's
 * thread dump in stdout.log, then destroys the child and checks the parent's output and exit code.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ParentProcessTest {

    @Test
    void spawnsSubProcessAndLogsItsThreadDump(@TempDir Path dir) throws Exception {
        Process parent = SubProcessTest.java(dir, "ParentProcess").start();
        ProcessHandle child = null;
        // Polls up to 300 times at 100 ms, about 30 seconds, for the first child process.
        for (int i = 0; i < 300 && child == null; i++) {
            child = parent.children().findFirst().orElse(null);
            Thread.sleep(100);
        }
        assertNotNull(child, "no SubProcess started");
        try {
            SubProcessTest.waitFor(dir.resolve("subprocess.log"), "Level #");
            new ProcessBuilder("kill", "-QUIT", String.valueOf(child.pid())).start().waitFor();
            SubProcessTest.waitFor(dir.resolve("stdout.log"), "SubProcess$ThreadWorker.dig");
        } finally {
            child.destroy();
        }
        String output = new String(parent.getInputStream().readAllBytes());
        assertEquals(0, parent.waitFor());
        assertTrue(output.contains("Executing '"), output);
        assertTrue(output.contains("SubProcess'"), output);
        // 143 is 128 plus SIGTERM's 15, the status a JVM ends with after destroy.
        assertTrue(output.contains("exitValue 143"), output);
    }
}
