/*
 * Stand-in for the app's back end, the *.service.example hosts of ApiUrls, which can't be had
 * here. Only tests start it, on 127.0.0.1. It answers from backend.json in its data folder:
 *   /app/template/list                    {"data": the templates}
 *   /app/corp/order/appPrint?orderNum=N   {"data": order N's receipt, or null when N is unknown}
 *   /files/NAME                           the file files/NAME, or 404
 */
package example.service;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class BackendServer {
    private final HttpServer server;
    private final JsonObject data;
    private final File files;

    public BackendServer(File dataFolder) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(new File(dataFolder, "backend.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        files = new File(dataFolder, "files");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app/template/list", exchange -> reply(exchange, data(data.get("templates"))));
        server.createContext("/app/corp/order/appPrint",
                exchange -> reply(exchange, data(receipt(query(exchange, "orderNum")))));
        server.createContext("/files/", exchange -> {
            File file = new File(files, new File(exchange.getRequestURI().getPath()).getName());
            if (file.isFile()) {
                reply(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                reply(exchange, 404, new byte[0]);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The receipt of an order: title, head rows, the four column titles, a row per line with its
     * amount, and the totals.
     */
    private JsonElement receipt(String orderNum) {
        JsonObject order = orderNum == null ? null : data.getAsJsonObject("orders").getAsJsonObject(orderNum);
        if (order == null) {
            return null;
        }
        JsonArray middleList = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        int quantity = 0;
        for (JsonElement element : order.getAsJsonArray("lines")) {
            JsonObject line = element.getAsJsonObject();
            BigDecimal price = new BigDecimal(line.get("price").getAsString());
            int count = line.get("quantity").getAsInt();
            BigDecimal amount = price.multiply(BigDecimal.valueOf(count));
            middleList.add(row(line.get("name").getAsString(), price.toPlainString(), String.valueOf(count),
                    amount.toPlainString()));
            total = total.add(amount);
            quantity += count;
        }
        JsonObject receipt = new JsonObject();
        receipt.add("title", row(order.get("title").getAsString()));
        receipt.add("head", rows(row("订单号：", orderNum), row("客户：", order.get("customer").getAsString()),
                row("日期：", order.get("date").getAsString())));
        receipt.add("middleTitle", row("商品名称", "单价", "数量", "金额"));
        receipt.add("middleList", middleList);
        receipt.add("bottom", rows(row("合计数量：", String.valueOf(quantity)), row("合计金额：", total.toPlainString())));
        return receipt;
    }

    private static JsonArray row(String... cells) {
        JsonArray row = new JsonArray();
        for (String cell : cells) {
            row.add(cell);
        }
        return row;
    }

    private static JsonArray rows(JsonArray... rows) {
        JsonArray all = new JsonArray();
        for (JsonArray row : rows) {
            all.add(row);
        }
        return all;
    }

    private static byte[] data(JsonElement value) {
        JsonObject body = new JsonObject();
        body.add("data", value);
        return new GsonBuilder().serializeNulls().create().toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(name) && parts.length == 2) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void reply(HttpExchange exchange, byte[] json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        reply(exchange, 200, json);
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
