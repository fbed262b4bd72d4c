/*
 * Stand-in for the platform server (ApiService.BASE_URL), which can't be had here. It answers the
 * app's two calls on 127.0.0.1 with the server's HttpResult JSON {"success", "message", "data"}:
 *   POST /ESCMS/mobile/login.do       userName, password  checked against users.txt
 *   POST /ESCMS/mobile/appVersion.do  versionCode         compared with version.txt
 * Run from the repository root on the JDK alone: java stubs/server/PlatformServer.java [port]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class PlatformServer {
    private static final Path DIR = Path.of("stubs", "server");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/ESCMS/mobile/login.do", exchange -> reply(exchange, login(form(exchange))));
        server.createContext("/ESCMS/mobile/appVersion.do", exchange -> reply(exchange, checkVersion(form(exchange))));
        server.start();
        System.out.println("Platform stand-in on http://127.0.0.1:" + port + "/ESCMS/mobile/");
    }

    /** users.txt: one user a line, "userName password userId realName". */
    private static String login(Map<String, String> form) throws IOException {
        String userName = form.getOrDefault("userName", ""), password = form.getOrDefault("password", "");
        if (userName.isEmpty() || password.isEmpty()) {
            return result(false, "用户名和密码不能为空", null);
        }
        for (String line : Files.readAllLines(DIR.resolve("users.txt"))) {
            String[] user = line.trim().split("\\s+", 4);
            if (user.length == 4 && user[0].equals(userName)) {
                if (!user[1].equals(password)) {
                    return result(false, "密码错误", null);
                }
                return result(true, "", "{\"userId\":" + quote(user[2]) + ",\"userName\":" + quote(user[0])
                        + ",\"realName\":" + quote(user[3]) + "}");
            }
        }
        return result(false, "用户不存在", null);
    }

    /** version.txt: the newest version, "versionCode versionName url". */
    private static String checkVersion(Map<String, String> form) throws IOException {
        String[] newest = Files.readString(DIR.resolve("version.txt")).trim().split("\\s+", 3);
        int posted;
        try {
            posted = Integer.parseInt(form.getOrDefault("versionCode", ""));
        } catch (NumberFormatException e) {
            return result(false, "versionCode must be a number", null);
        }
        boolean update = posted < Integer.parseInt(newest[0]);
        return result(true, update ? "有新版本" : "已是最新版本", "{\"versionCode\":" + newest[0] + ",\"versionName\":"
                + quote(newest[1]) + ",\"url\":" + quote(newest[2]) + ",\"update\":" + update + "}");
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static String result(boolean success, String message, String data) {
        return "{\"success\":" + success + ",\"message\":" + quote(message) + ",\"data\":" + data + "}";
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
