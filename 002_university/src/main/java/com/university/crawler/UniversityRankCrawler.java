/*
 * Fetches one year's university ranking table over HTTP with Jsoup, turns each table row into a
 * University (rank, name, province, total score, year), and keeps at most the first 100 rows that
 * parse. If the request throws an IOException, crawlRankings returns a fixed 20-entry mock list
 * instead, so callers always get a list and cannot tell real data from mock data.
 * crawlMultipleYears calls crawlRankings once per year in order. Each successful fetch ends with a
 * one-second pause, which spaces out consecutive requests.
 */
package com.university.crawler;

import com.university.model.University;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 高校排名数据爬虫类
 * 从ShanghaiRanking网站爬取大学排名数据
 */
public class UniversityRankCrawler {

    /**
     * Milliseconds slept after a fetch that parsed without an IOException; the IOException path
     * skips the sleep.
     */
    private static final int REQUEST_DELAY = 1000; // 请求延迟时间（毫秒）

    /**
     * 爬取指定年份的高校排名数据（前100名）
     * 
     * @param year 年份
     * @return 大学排名数据列表
     */
    public List<University> crawlRankings(int year) {
        // Starts empty and is returned as filled so far, even when the sleep is interrupted. It is
        // replaced wholesale by mock data only on IOException.
        List<University> universities = new ArrayList<>();

        try {
            // 构建URL
            String url = System.getProperty("ranking.url", "https://www.shanghairanking.cn/rankings/bcur/") + year;

            System.out.println("正在爬取 " + year + " 年高校排名数据...");

            // 发送HTTP请求获取页面
            Document doc = Jsoup.connect(url)
                    .userAgent("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 " +
                            "(KHTML, like Gecko) Chrome/91.0.4472.124 Safari/537.36")
                    .header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8")
                    .header("Accept-Language", "zh-CN,zh;q=0.9,en;q=0.8")
                    .timeout(15000)
                    .get();

            // 解析排名表格
            Elements rows = doc.select("table.rk-table tbody tr");

            // Rows with fewer than five cells are skipped. Column 3 is never read; the score comes
            // from column 4.
            for (Element row : rows) {
                Elements cells = row.select("td");
                if (cells.size() < 5)
                    continue;

                try {
                    // 提取排名
                    String rankText = cells.get(0).text().trim();
                    // Strips everything but digits, so a cell reading "12 " becomes "12". A cell
                    // with no digits becomes empty and the row is skipped.
                    rankText = rankText.replaceAll("[^0-9]", ""); // 只保留数字
                    if (rankText.isEmpty())
                        continue;
                    int rank = Integer.parseInt(rankText);

                    // 提取学校名称
                    String name = cells.get(1).text().trim();

                    // 提取省份
                    String province = cells.get(2).text().trim();

                    // 提取总分
                    String scoreText = cells.get(4).text().trim();
                    // Keeps digits and dots, so "852.5" survives unchanged. Text like "1.2.3" is
                    // not empty here but fails Double.parseDouble, and the catch below skips that
                    // row.
                    scoreText = scoreText.replaceAll("[^0-9.]", ""); // 只保留数字和小数点
                    if (scoreText.isEmpty())
                        continue;
                    double score = Double.parseDouble(scoreText);

                    // 创建University对象
                    University university = new University(rank, name, province, score, year);
                    // The size check sits after the add, so the loop stops with exactly 100
                    // entries at most.
                    universities.add(university);

                    // 只保留前100名
                    if (universities.size() >= 100)
                        break;

                } catch (NumberFormatException e) {
                    // 跳过解析错误的行
                    continue;
                }
            }

            // 请求延迟
            Thread.sleep(REQUEST_DELAY);

        } catch (IOException e) {
            // Network or HTTP failures fall back to mock data; the error is only printed.
            System.err.println("爬取数据失败: " + e.getMessage());
            System.out.println("将使用模拟数据...");
            universities = generateMockData(year);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see it; the rows parsed before the
            // sleep are kept.
            Thread.currentThread().interrupt();
        }

        System.out.println("成功获取 " + universities.size() + " 条数据");
        return universities;
    }

    /**
     * 爬取多个年份的数据
     * 
     * @param startYear 起始年份
     * @param endYear   结束年份
     * @return 多年份数据的二维列表
     */
    public List<List<University>> crawlMultipleYears(int startYear, int endYear) {
        List<List<University>> allData = new ArrayList<>();

        // The range is inclusive. If startYear is greater than endYear, the result is an empty
        // list. Element i belongs to startYear + i, and a year whose page had no usable rows
        // contributes an empty list.
        for (int year = startYear; year <= endYear; year++) {
            List<University> yearData = crawlRankings(year);
            allData.add(yearData);
        }

        return allData;
    }

    /**
     * 生成模拟数据
     * 当无法从网站爬取数据时使用
     */
    private List<University> generateMockData(int year) {
        // Every score is shifted by (year - 2022) * 0.5. For 2024 the shift is +1.0, so rank 1
        // scores 853.5; for 2020 it is -1.0, giving 851.5. Ranks, names and provinces do not
        // change with the year.
        List<University> mockData = new ArrayList<>();

        // 模拟前20名大学数据
        double variation = (year - 2022) * 0.5; // 让数据随年份略有变化

        mockData.add(new University(1, "清华大学", "北京", 852.5 + variation, year));
        mockData.add(new University(2, "北京大学", "北京", 848.2 + variation, year));
        mockData.add(new University(3, "浙江大学", "浙江", 822.5 + variation, year));
        mockData.add(new University(4, "上海交通大学", "上海", 815.3 + variation, year));
        mockData.add(new University(5, "复旦大学", "上海", 805.1 + variation, year));
        mockData.add(new University(6, "南京大学", "江苏", 785.6 + variation, year));
        mockData.add(new University(7, "中国科学技术大学", "安徽", 782.4 + variation, year));
        mockData.add(new University(8, "华中科技大学", "湖北", 765.8 + variation, year));
        mockData.add(new University(9, "武汉大学", "湖北", 758.2 + variation, year));
        mockData.add(new University(10, "西安交通大学", "陕西", 752.6 + variation, year));
        mockData.add(new University(11, "中山大学", "广东", 745.3 + variation, year));
        mockData.add(new University(12, "四川大学", "四川", 738.9 + variation, year));
        mockData.add(new University(13, "哈尔滨工业大学", "黑龙江", 732.5 + variation, year));
        mockData.add(new University(14, "北京航空航天大学", "北京", 725.8 + variation, year));
        mockData.add(new University(15, "东南大学", "江苏", 718.4 + variation, year));
        mockData.add(new University(16, "北京理工大学", "北京", 712.6 + variation, year));
        mockData.add(new University(17, "同济大学", "上海", 705.3 + variation, year));
        mockData.add(new University(18, "中国人民大学", "北京", 698.5 + variation, year));
        mockData.add(new University(19, "北京师范大学", "北京", 692.1 + variation, year));
        mockData.add(new University(20, "南开大学", "天津", 685.7 + variation, year));

        return mockData;
    }
}
