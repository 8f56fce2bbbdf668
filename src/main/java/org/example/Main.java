/*
 * Parses one Java source file with JavaParser and writes a pretty-printed JSON array with one
 * object per method declaration, holding its return type, name, parameters and declared thrown
 * exceptions. main reads the input, collects a map per method through extractMethodInfo, and hands
 * the list to Gson. If parsing fails, an empty array is still written.
 */
package org.example;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ParseResult;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Main {

    public static void main(String[] args) {

        // Both arguments are required. With fewer than two, an exception is thrown here, before
        // the try block, so the catch below does not handle it.
        String filePath = args[0];
        String savePath = args[1];

        List<Map<String, Object>> methodsInfo = new ArrayList<>();

        try (FileInputStream fileInputStream = new FileInputStream(filePath)) {
            JavaParser javaParser = new JavaParser();
            ParseResult<CompilationUnit> parseResult = javaParser.parse(fileInputStream);

            // On a failed parse nothing is collected, but the JSON "[]" is still written to
            // savePath.
            if (parseResult.isSuccessful() && parseResult.getResult().isPresent()) {
                CompilationUnit cu = parseResult.getResult().get();

                // findAll walks the whole tree, so methods of nested and anonymous classes are
                // included too. Constructors are a different node type and are left out.
                cu.findAll(MethodDeclaration.class).forEach(method -> {
                    methodsInfo.add(extractMethodInfo(method));
                });
            } 

            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            String json = gson.toJson(methodsInfo);

            try (Writer writer = new OutputStreamWriter(new FileOutputStream(savePath), StandardCharsets.UTF_8)) {
                writer.write(json);
            }

        } catch (Exception e) {
            // Any exception raised before the write finishes leaves the output file missing or
            // incomplete.
            e.printStackTrace();
        }
    }

    private static Map<String, Object> extractMethodInfo(MethodDeclaration method) {
        // A HashMap gives no fixed key order, so the key order in the JSON may vary.
        Map<String, Object> methodInfo = new HashMap<>();

        // 获取方法的返回类型
        methodInfo.put("ReturnType", method.getType().toString());

        // 获取方法名
        methodInfo.put("MethodName", method.getNameAsString());

        // 获取方法参数
        List<Map<String, String>> parameters = new ArrayList<>();
        method.getParameters().forEach(param -> {
            Map<String, String> paramInfo = new HashMap<>();
            paramInfo.put("Type", param.getType().toString());
            paramInfo.put("Name", param.getNameAsString());
            parameters.add(paramInfo);
        });
        methodInfo.put("Parameters", parameters);

        // 获取异常信息
        List<String> exceptions = new ArrayList<>();
        method.getThrownExceptions().forEach(ex -> {
            // Each exception type is recorded as its source text, not as a resolved qualified
            // name.
            exceptions.add(ex.toString());
        });
        methodInfo.put("Exceptions", exceptions);

        return methodInfo;
    }

}
