/*
 * Runs the whole menu program end to end against a local ranking server that serves three years,
 * then checks the console text, the stored data and the chart files. Stored data and charts are
 * cleared first, so the first start must crawl every year and every checked chart must be newly
 * written. A second start with only the exit choice must load from the saved files instead of
 * crawling.
 */
package com.university;

import static com.university.crawler.RankingServer.row;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.university.crawler.RankingServer;
import com.university.storage.DataStorage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * 通过 Main.run 驱动菜单；工作目录为 target/，数据和图表写入 target/data 与 target/charts
 */
class MainTest {

    private static final int[] YEARS = {2022, 2023, 2024};

    /**
     * Streams are restored in finally so a failing run does not leave later code reading this
     * script or writing into this buffer.
     */
    private String run(String... lines) {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            new Main().run();
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    @Test
    void crawlsAtStartThenAnswersEveryMenuOption() throws Exception {
        DataStorage storage = new DataStorage();
        for (int year : YEARS) {
            storage.deleteData(year);
        }
        File[] oldCharts = new File("charts").listFiles();
        if (oldCharts != null) {
            for (File chart : oldCharts) {
                chart.delete();
            }
        }

        HttpServer server = RankingServer.start(Map.of(
                2022, row(1, "清华大学", "北京", "综合", 900) + row(2, "北京大学", "北京", "综合", 880)
                        + row(3, "浙江大学", "浙江", "综合", 850) + row(4, "上海交通大学", "上海", "综合", 840)
                        + row(5, "复旦大学", "上海", "综合", 830),
                2023, row(1, "上海交通大学", "上海", "综合", 905) + row(2, "清华大学", "北京", "综合", 902)
                        + row(3, "北京大学", "北京", "综合", 881) + row(4, "复旦大学", "上海", "综合", 835),
                2024, row(1, "清华大学", "北京", "综合", 910) + row(2, "浙江大学", "浙江", "综合", 870)
                        + row(3, "复旦大学", "上海", "综合", 860) + row(4, "北京大学", "北京", "综合", 850)
                        + row(5, "上海交通大学", "上海", "综合", 810)));
        String out;
        try {
            // Worked numbers for 2024 (scores 910, 870, 860, 850, 810): the average is 4300/5 =
            // 860.00. From 2022 to 2024, 复旦大学 goes from 5th to 3rd and from 830 to 860, giving ↑2
            // and +30.00. 北京大学 (4th, 850) trails 复旦大学 (3rd, 860) by one place and 10.00 points.
            out = run("1", "2023", "3",
                    "2", "2024", "上海",
                    "3", "2024", "北京",
                    "4", "2024",
                    "5", "2024",
                    "6",
                    "7", "2024", "北京大学", "复旦大学",
                    "8", "上海交通大学",
                    "9",
                    "3", "1999", "大学",
                    "x",
                    "5", "二〇二四",
                    "0");
        } finally {
            server.stop(0);
            // Clearing the property stops later code from pointing at the stopped server.
            System.clearProperty("ranking.url");
        }

        for (int year : YEARS) {
            assertTrue(out.contains("爬取 " + year + " 年数据"));
            assertTrue(storage.dataExists(year));
        }
        assertTrue(Pattern.compile("【2023年 Top 3 高校】[^【]*上海交通大学[^【]*清华大学[^【]*北京大学").matcher(out).find());
        assertTrue(Pattern.compile("【2024年 上海 高校】[^【]*复旦大学[^【]*上海交通大学\\s+上海").matcher(out).find());
        // Takes the text from the search heading up to the next heading, so the check sees only
        // the 2024 results for 北京: 北京大学 matches by name, while 清华大学, located in 北京, does not.
        String search = out.substring(out.indexOf("【搜索结果】"), out.indexOf("【", out.indexOf("【搜索结果】") + 1));
        assertTrue(search.contains("北京大学") && !search.contains("清华大学"));
        assertTrue(Pattern.compile("上海\\s+2\\s+北京\\s+2\\s+浙江\\s+1").matcher(out).find());
        assertTrue(out.contains("平均分数: 860.00"));
        assertTrue(Pattern.compile("【排名上升最快 Top 5】[^【]*复旦大学\\s+2022\\s+2024\\s+↑2\\s+\\+30\\.00"
                + "[^【]*浙江大学\\s+2022\\s+2024\\s+↑1").matcher(out).find());
        assertTrue(Pattern.compile("【排名下降最快 Top 5】[^【]*北京大学\\s+2022\\s+2024\\s+↓2"
                + "[^【]*上海交通大学\\s+2022\\s+2024\\s+↓1").matcher(out).find());
        assertTrue(out.contains("排名领先: 复旦大学 (领先1位)"));
        assertTrue(out.contains("分数差距: 10.00分"));
        // 上海交通大学 is 4th in 2022, 1st in 2023 (↑3) and 5th in 2024 (↓4), with each change measured
        // against the previous year.
        assertTrue(Pattern.compile("2022\\s+4\\s+840\\.00\\s+2023\\s+1\\s+905\\.00\\s+↑3\\s+2024\\s+5\\s+810\\.00\\s+↓4")
                .matcher(out).find());
        // These messages come from year 1999 having no data, x entered at the menu, and the year
        // 二〇二四, which is not read as a number.
        assertTrue(out.contains("该年份数据不存在！"));
        assertTrue(out.contains("无效选择，请重新输入！"));
        assertTrue(out.contains("请输入有效的数字！"));
        assertTrue(out.endsWith("感谢使用，再见！\n"));

        for (String chart : List.of("top3_2023", "province_distribution_2024", "rank_rising", "rank_falling",
                "rank_trend_上海交通大学", "top10_2022", "top10_2023", "top10_2024", "province_distribution_2022",
                "province_distribution_2023", "rank_trend_清华大学", "rank_trend_北京大学")) {
            assertTrue(new File("charts/" + chart + ".png").length() > 0, chart);
        }

        // 第二次启动从 data/ 加载，不再爬取
        String second = run("0");
        assertTrue(second.contains("从文件加载 2024 年数据"));
        assertEquals(-1, second.indexOf("爬取 2024 年数据"));
    }
}
