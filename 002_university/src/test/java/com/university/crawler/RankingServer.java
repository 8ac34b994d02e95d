/*
 * Serves ranking pages over HTTP on the loopback address for tests. start registers a handler for
 * /rankings/bcur/, starts the server and points the ranking.url system property at it, while row
 * builds one table row from its cells. Callers stop the server and clear the property themselves.
 */
package com.university.crawler;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 测试用的本地排名页面：GET /rankings/bcur/{year} 返回该年的表格行，其他年份返回404；
 * 启动后把系统属性 ranking.url 指向它
 */
public final class RankingServer {

    private RankingServer() {
    }

    public static HttpServer start(Map<Integer, String> rowsByYear) throws IOException {
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/rankings/bcur/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // For /rankings/bcur/2023 the last path segment gives 2023; a year missing from the
            // map yields null rows and therefore status 404.
            String rows = rowsByYear.get(Integer.valueOf(path.substring(path.lastIndexOf('/') + 1)));
            byte[] body = ("<html><body><table class=\"rk-table\"><tbody>" + rows
                    + "</tbody></table></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(rows == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("ranking.url", "http://localhost:" + server.getAddress().getPort() + "/rankings/bcur/");
        return server;
    }

    public static String row(Object... cells) {
        StringBuilder row = new StringBuilder("<tr>");
        for (Object cell : cells) {
            row.append("<td>").append(cell).append("</td>");
        }
        return row.append("</tr>").toString();
    }
}
