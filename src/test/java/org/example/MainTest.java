/*
 * Tests Main end to end: each test writes Java source into a temporary folder, runs Main.main with
 * input and output paths, and reads back the JSON array it writes. Expected results show
 * constructors are skipped, nested class methods are included, unparsable source yields an empty
 * array, and a missing input leaves no output file.
 */
package org.example;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class MainTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Fails if Main writes no output file, so use it only with readable input.
     */
    private JsonArray run(String source) throws Exception {
        File in = folder.newFile("In.java");
        Files.write(in.toPath(), source.getBytes(StandardCharsets.UTF_8));
        File out = new File(folder.getRoot(), "methods.json");
        Main.main(new String[]{in.getPath(), out.getPath()});
        return JsonParser.parseString(Files.readString(out.toPath())).getAsJsonArray();
    }

    @Test
    public void writesEveryMethodSignature() throws Exception {
        JsonArray methods = run("class A {\n"
                + "  A(int x) {}\n"
                + "  java.util.List<String> read(String path, int[] n) throws java.io.IOException, Exception { return null; }\n"
                + "  static class B { void run() {} }\n"
                + "}\n");
        // Comparing parsed trees ignores whitespace, but array order counts, so methods must
        // appear in source order with type text kept as written.
        assertEquals(JsonParser.parseString("["
                + "{'ReturnType': 'java.util.List<String>', 'MethodName': 'read',"
                + " 'Parameters': [{'Type': 'String', 'Name': 'path'}, {'Type': 'int[]', 'Name': 'n'}],"
                + " 'Exceptions': ['java.io.IOException', 'Exception']},"
                + "{'ReturnType': 'void', 'MethodName': 'run', 'Parameters': [], 'Exceptions': []}]"), methods);
    }

    @Test
    public void unparsableFileGivesEmptyArray() throws Exception {
        assertEquals(0, run("class A { void broken( }").size());
    }

    @Test
    public void unreadableInputWritesNoFile() {
        File out = new File(folder.getRoot(), "methods.json");
        Main.main(new String[]{new File(folder.getRoot(), "Missing.java").getPath(), out.getPath()});
        // Not even an empty file may be created.
        assertFalse(out.exists());
    }
}
