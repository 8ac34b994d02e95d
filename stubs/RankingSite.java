/*
 * Stand-in for the university ranking site that UniversityRankCrawler fetches, which can't be
 * reached here. It is not the real site: it answers GET /rankings/bcur/{year} with an HTML page
 * whose <table class="rk-table"> has one row per line of stubs/rankings/{year}.csv, five cells
 * each (rank, name, province, type, score), and 404 for a year with no data file.
 *
 * Run from the repository root:  java stubs/RankingSite.java [port]   (port 8080 by default)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class RankingSite {

    private static final String PREFIX = "/rankings/bcur/";
    private static final Path DATA_DIR = Path.of("stubs", "rankings");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PREFIX, RankingSite::answer);
        server.start();
        System.out.println("Ranking stand-in: http://localhost:" + port + PREFIX + "{year}");
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String year = exchange.getRequestURI().getPath().substring(PREFIX.length());
        Path file = DATA_DIR.resolve(year + ".csv");
        int status;
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">");
        if (year.matches("\\d{4}") && Files.isRegularFile(file)) {
            status = 200;
            html.append("<title>").append(year).append("</title></head><body>\n")
                    .append("<table class=\"rk-table\">\n<thead><tr><th>排名</th><th>学校名称</th>")
                    .append("<th>省市</th><th>类型</th><th>总分</th></tr></thead>\n<tbody>\n");
            List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
            // The first line is the data file's header.
            for (String line : lines.subList(1, lines.size())) {
                html.append("<tr>");
                for (String cell : line.split(",")) {
                    html.append("<td>").append(cell).append("</td>");
                }
                html.append("</tr>\n");
            }
            html.append("</tbody>\n</table>\n");
        } else {
            status = 404;
            html.append("</head><body>\n<p>No ranking for ").append(year).append("</p>\n");
        }
        html.append("</body></html>\n");
        byte[] body = html.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
