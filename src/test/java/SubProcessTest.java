/*
 * Helpers launch a class from target/classes in a fresh JVM inside a temp directory and poll a
 * file for text; the tests check that SubProcess appends numbered levels after existing
 * subprocess.log content and exits with status 1 when that path cannot be opened.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SubProcessTest {

    static ProcessBuilder java(Path dir, String main) {
        // Uses the running JDK's java binary, so the child runs on the same Java installation as
        // the tests.
        return new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                new File("target/classes").getAbsolutePath(), main).directory(dir.toFile());
    }

    static void waitFor(Path file, String text) throws Exception {
        // 300 tries at 100 ms give about 30 seconds before failing.
        for (int i = 0; i < 300; i++) {
            if (Files.exists(file) && Files.readString(file).contains(text)) return;
            Thread.sleep(100);
        }
        fail(file + " never showed " + text);
    }

    @Test
    void appendsLevelsToSubprocessLog(@TempDir Path dir) throws Exception {
        Path log = dir.resolve("subprocess.log");
        Files.writeString(log, "earlier\n");
        Process process = java(dir, "SubProcess").start();
        try {
            waitFor(log, "Level #1");
            assertEquals(Arrays.asList("earlier", "Level #0", "Level #1"), Files.readAllLines(log).subList(0, 3));
        } finally {
            process.destroy();
        }
    }

    @Test
    void exitsWhenSubprocessLogCannotBeOpened(@TempDir Path dir) throws Exception {
        // A directory at the log's path makes opening it as a file fail.
        Files.createDirectory(dir.resolve("subprocess.log"));
        Process process = java(dir, "SubProcess").redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        assertEquals(1, process.waitFor());
        assertTrue(output.contains("java.io.FileNotFoundException"), output);
    }
}
