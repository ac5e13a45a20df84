package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * Stand-in for the app's API server, which can't be had: users in memory, sign-in codes printed
 * instead of sent by SMS. Run: java stubs/ApiStub.java [port] (8080), on 127.0.0.1.
 */
public class ApiStub {

    public static final Map<String, String> CODES = Collections.synchronizedMap(new HashMap<>());
    public static final List<String> FEEDBACK = new ArrayList<>();
    private static final Map<String, Map<String, String>> USERS = new HashMap<>();

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/appapi/", ApiStub::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
        }
        byte[] body = answer(exchange.getRequestURI().getPath().substring(8), p).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static synchronized String answer(String action, Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (action.equals("Login.getCode")) {
            if (!mobile.matches("1\\d{10}")) {
                return reply(1001, "请输入正确的手机号");
            }
            CODES.put(mobile, String.valueOf(100000 + new Random().nextInt(900000)));
            System.out.println("sign-in code for " + mobile + ": " + CODES.get(mobile));
            return reply(0, "验证码已发送");
        }
        if (action.equals("Login.userLogin")) {
            if (!p.getOrDefault("code", "").equals(CODES.get(mobile))) {
                return reply(1002, "验证码错误");
            }
            CODES.remove(mobile);
            Map<String, String> user = USERS.values().stream().filter(u -> u.get("mobile").equals(mobile)).findFirst().orElse(null);
            String isreg = user == null ? "1" : "0";
            if (user == null) {
                user = new HashMap<>(Map.of("id", String.valueOf(10001 + USERS.size()), "mobile", mobile,
                        "nickname", "", "avatar", "", "status", "0", "usersig", UUID.randomUUID().toString()));
                USERS.put(user.get("id"), user);
            }
            user.put("token", UUID.randomUUID().toString());
            return reply(0, "登录成功", "id", user.get("id"), "token", user.get("token"), "isreg", isreg, "usersig", user.get("usersig"));
        }
        Map<String, String> user = USERS.get(p.get("uid"));
        if (user == null || !user.get("token").equals(p.get("token"))) {
            return reply(700, "登录信息已过期，请重新登录");
        }
        String text = p.getOrDefault(action.equals("User.updateFields") ? "nickname" : "content", "").trim();
        switch (action) {
            case "User.getBaseInfo":
                return reply(0, "", "id", user.get("id"), "nickname", user.get("nickname"), "avatar", user.get("avatar"));
            case "User.checkEditStatus":
                return reply(0, "", "status", user.get("status"));
            case "User.updateFields":
                if (text.isEmpty()) {
                    return reply(1003, "请输入昵称");
                }
                user.putAll(Map.of("nickname", text, "avatar", p.getOrDefault("avatar", ""), "status", "1"));
                return reply(0, "保存成功");
            case "Home.setFeedBack":
                if (text.isEmpty()) {
                    return reply(1004, "请输入反馈内容");
                }
                FEEDBACK.add(text);
                System.out.println("feedback: " + text);
                return reply(0, "提交成功");
            default:
                return reply(404, "接口不存在");
        }
    }

    //info 为空，或是由键值交替给出的一个对象
    private static String reply(int code, String msg, String... info) {
        StringBuilder sb = new StringBuilder("{\"code\":" + code + ",\"msg\":" + quote(msg) + ",\"info\":[");
        for (int i = 0; i < info.length; i += 2) {
            sb.append(i == 0 ? "{" : ",").append(quote(info[i])).append(':').append(quote(info[i + 1]));
        }
        return sb.append(info.length > 0 ? "}]}" : "]}").toString();
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
