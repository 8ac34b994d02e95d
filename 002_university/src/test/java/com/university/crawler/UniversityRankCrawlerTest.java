/*
 * Serves four rows for 2023 and nothing for 2024, then checks that one crawlMultipleYears call
 * returns both years in argument order, the first parsed from the page and the second taken from
 * fallback data.
 */
package com.university.crawler;

import static com.university.crawler.RankingServer.row;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.university.model.University;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class UniversityRankCrawlerTest {

    @Test
    void parsesServedTableAndFallsBackToMockData() throws Exception {
        HttpServer server = RankingServer.start(Map.of(2023,
                row(1, "清华大学", "北京", "综合", "912.3")
                        + row(2, "北京大学", "北京", "综合")
                        + row("—", "无名大学", "北京", "综合", "700.0")
                        + row("第3名", "浙江大学", "浙江", "综合", "851.9分")));
        try {
            // 2023年由页面解析，2024年返回404，改用模拟数据
            List<List<University>> years = new UniversityRankCrawler().crawlMultipleYears(2023, 2024);

            // Only two rows survive: the row without a score cell and the row ranked — are
            // dropped, while 第3名 and 851.9分 still yield rank 3 and score 851.9.
            List<University> served = years.get(0);
            assertEquals(2, served.size());
            University zju = served.get(1);
            assertEquals(3, zju.getRank());
            assertEquals("浙江大学", zju.getName());
            assertEquals("浙江", zju.getProvince());
            assertEquals(851.9, zju.getScore());
            assertEquals(2023, zju.getYear());

            // The 404 for 2024 switches to the built-in list of 20 universities, each stamped with
            // the requested year.
            List<University> mock = years.get(1);
            assertEquals(20, mock.size());
            assertEquals(853.5, mock.get(0).getScore());
            assertEquals(2024, mock.get(0).getYear());
        } finally {
            server.stop(0);
            System.clearProperty("ranking.url");
        }
    }
}
