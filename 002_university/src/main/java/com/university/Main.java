/*
 * Runs an interactive console tool over university ranking lists for three years. On startup it
 * loads each year from storage, or crawls it and saves it, and keeps the lists in a year-keyed
 * cache. It then loops over a numbered menu until "0" is entered. Each option reads a year or
 * names from the shared scanner, queries RankAnalyzer on the cached lists, prints through
 * ConsoleReporter, and some options also draw charts with ChartGenerator. The cache must be filled
 * before the menu loop starts, because every option reads only from it.
 */
package com.university;

import com.university.analysis.RankAnalyzer;
import com.university.crawler.UniversityRankCrawler;
import com.university.model.RankChange;
import com.university.model.University;
import com.university.model.UniversityComparison;
import com.university.storage.DataStorage;
import com.university.visualization.ChartGenerator;
import com.university.visualization.ConsoleReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Scanner;

/**
 * 中国高校排名数据爬取与可视化系统 - 主程序
 *
 * 功能：
 * 1. 爬取高校排名数据
 * 2. 数据存储
 * 3. 数据分析与统计
 * 4. 可视化展示
 */
public class Main {

    private final UniversityRankCrawler crawler;
    private final DataStorage storage;
    private final RankAnalyzer analyzer;
    private final ChartGenerator chartGenerator;
    private final ConsoleReporter reporter;
    /**
     * Maps a year to that year's list. It is filled once by initializeData, and every menu action
     * reads from it afterwards. A year with no entry is reported as missing data.
     */
    private Map<Integer, List<University>> dataCache;
    /**
     * The one reader of standard input, shared by the menu loop and all prompts. Each prompt
     * consumes a full line with nextLine, so a menu choice never leaves text behind for the next
     * read.
     */
    private Scanner scanner;

    public Main() {
        this.crawler = new UniversityRankCrawler();
        this.storage = new DataStorage();
        this.analyzer = new RankAnalyzer();
        this.chartGenerator = new ChartGenerator();
        this.reporter = new ConsoleReporter();
        this.dataCache = new HashMap<>();
        this.scanner = new Scanner(System.in);
    }

    public static void main(String[] args) {
        Main app = new Main();
        app.run();
    }

    /**
     * Calls initializeData once and then runs the menu loop. The loop ends only on choice "0",
     * after which the scanner is closed.
     */
    public void run() {
        reporter.printWelcome();

        // 初始化数据
        initializeData();

        // 主循环
        boolean running = true;
        while (running) {
            reporter.printMenu();
            // Trimming lets input such as " 3 " still match case "3".
            String choice = scanner.nextLine().trim();

            // 年份或数量不是数字时提示后回到菜单
            try {
                // Choices are matched as exact strings. Anything outside "0" to "9", including an
                // empty line, falls to the default message and the menu is shown again.
                switch (choice) {
                    case "1":
                        showTopN();
                        break;
                    case "2":
                        showByProvince();
                        break;
                    case "3":
                        searchUniversity();
                        break;
                    case "4":
                        showProvinceStatistics();
                        break;
                    case "5":
                        showScoreStatistics();
                        break;
                    case "6":
                        showRankChanges();
                        break;
                    case "7":
                        compareUniversities();
                        break;
                    case "8":
                        showYearlyTrend();
                        break;
                    case "9":
                        generateAllCharts();
                        break;
                    case "0":
                        running = false;
                        System.out.println("感谢使用，再见！");
                        break;
                    default:
                        System.out.println("无效选择，请重新输入！");
                }
            } catch (NumberFormatException e) {
                // Every Integer.parseInt in the option methods throws NumberFormatException on
                // non-numeric text. Catching it here abandons only that option and keeps the loop
                // alive, whereas other exceptions still propagate out of run.
                System.out.println("请输入有效的数字！");
            }
        }

        // Scanner.close also closes System.in, so nothing can read standard input after run
        // returns.
        scanner.close();
    }

    /**
     * 初始化数据（爬取或加载）
     */
    private void initializeData() {
        System.out.println("正在初始化数据...");

        // These three years are the only keys the cache ever receives. Asking for any other year,
        // such as 2021, reaches the "data does not exist" branch.
        int[] years = {2022, 2023, 2024};

        for (int year : years) {
            List<University> data;

            // Data already in storage is reused. Otherwise the year is crawled and then saved, so
            // the next start loads it from file instead of crawling again.
            if (storage.dataExists(year)) {
                System.out.println("从文件加载 " + year + " 年数据...");
                data = storage.readRawData(year);
            } else {
                System.out.println("爬取 " + year + " 年数据...");
                data = crawler.crawlRankings(year);
                storage.saveRawData(data, year);
            }

            dataCache.put(year, data);
        }

        System.out.println("数据初始化完成！\n");
    }

    /**
     * 显示排名前N的高校
     */
    private void showTopN() {
        System.out.print("请输入要查看的年份(2022-2024): ");
        // Both numbers are parsed before the cache lookup. Bad input therefore aborts the option
        // before anything is printed.
        int year = Integer.parseInt(scanner.nextLine().trim());

        System.out.print("请输入要查看的数量: ");
        int n = Integer.parseInt(scanner.nextLine().trim());

        // A null result means the year is not one of the cached three.
        List<University> data = dataCache.get(year);
        if (data == null) {
            System.out.println("该年份数据不存在！");
            return;
        }

        // Sorts by rank ascending and keeps the first n. For example, ranks 3, 1, 2 with n = 2
        // give ranks 1 and 2. An n of 0 gives an empty list, and a negative n makes Stream.limit
        // throw IllegalArgumentException, which the menu loop does not catch.
        List<University> topN = analyzer.getTopN(data, n);
        // The title is built from the inputs. For example, year 2023 and n = 10 give "2023年 Top 10
        // 高校".
        reporter.printUniversityList(topN, year + "年 Top " + n + " 高校");

        // 生成柱状图
        chartGenerator.generateTopNBarChart(data, year, n);
    }

    /**
     * 按省份查询高校
     */
    private void showByProvince() {
        System.out.print("请输入要查看的年份(2022-2024): ");
        int year = Integer.parseInt(scanner.nextLine().trim());

        System.out.print("请输入省份名称: ");
        String province = scanner.nextLine().trim();

        List<University> data = dataCache.get(year);
        if (data == null) {
            System.out.println("该年份数据不存在！");
            return;
        }

        // The province must equal the stored province string exactly. A partial name matches
        // nothing and leads to the "no universities" message.
        List<University> result = analyzer.getByProvince(data, province);
        if (result.isEmpty()) {
            System.out.println("该省份没有高校数据！");
        } else {
            reporter.printUniversityList(result, year + "年 " + province + " 高校");
        }
    }

    /**
     * 搜索高校
     */
    private void searchUniversity() {
        System.out.print("请输入要查看的年份(2022-2024): ");
        int year = Integer.parseInt(scanner.nextLine().trim());

        System.out.print("请输入搜索关键词: ");
        String keyword = scanner.nextLine().trim();

        List<University> data = dataCache.get(year);
        if (data == null) {
            System.out.println("该年份数据不存在！");
            return;
        }

        // Matching is by substring of the name and is case-sensitive. Results keep the order of
        // the year's list.
        List<University> result = analyzer.searchUniversity(data, keyword);
        if (result.isEmpty()) {
            System.out.println("未找到匹配的高校！");
        } else {
            reporter.printUniversityList(result, "搜索结果");
        }
    }

    /**
     * 显示省份分布统计
     */
    private void showProvinceStatistics() {
        System.out.print("请输入要查看的年份(2022-2024): ");
        int year = Integer.parseInt(scanner.nextLine().trim());

        List<University> data = dataCache.get(year);
        if (data == null) {
            System.out.println("该年份数据不存在！");
            return;
        }

        // Counts are built once and shared by the printed table and the pie chart, so the two
        // always agree.
        Map<String, Long> provinceCount = analyzer.countByProvince(data);
        reporter.printProvinceStatistics(provinceCount, year + "年 省份分布统计");

        // 生成饼图
        chartGenerator.generateProvincePieChart(provinceCount, year);
    }

    /**
     * 显示分数统计
     */
    private void showScoreStatistics() {
        System.out.print("请输入要查看的年份(2022-2024): ");
        int year = Integer.parseInt(scanner.nextLine().trim());

        List<University> data = dataCache.get(year);
        if (data == null) {
            System.out.println("该年份数据不存在！");
            return;
        }

        RankAnalyzer.ScoreStatistics stats = analyzer.getScoreStatistics(data);
        reporter.printScoreStatistics(stats, year + "年 分数统计");
    }

    /**
     * 显示排名变化
     */
    private void showRankChanges() {
        // Needs no year input. The analyzer compares the earliest and latest cached years, 2022
        // and 2024, so 2023 does not affect the result.
        List<RankChange> changes = analyzer.calculateRankChanges(dataCache);

        // 排名上升最快的5所高校
        List<RankChange> rising = analyzer.getFastestRising(changes, 5);
        reporter.printRankChanges(rising, "排名上升最快 Top 5");

        // 排名下降最快的5所高校
        List<RankChange> falling = analyzer.getFastestFalling(changes, 5);
        reporter.printRankChanges(falling, "排名下降最快 Top 5");

        // 生成图表
        if (!rising.isEmpty()) {
            // Charts are drawn only for non-empty lists. These file names are the same ones
            // generateAllCharts uses.
            chartGenerator.generateRankChangeChart(rising, "排名上升最快", "rank_rising.png");
        }
        if (!falling.isEmpty()) {
            chartGenerator.generateRankChangeChart(falling, "排名下降最快", "rank_falling.png");
        }
    }

    /**
     * 对比两所高校
     */
    private void compareUniversities() {
        System.out.print("请输入要查看的年份(2022-2024): ");
        int year = Integer.parseInt(scanner.nextLine().trim());

        System.out.print("请输入第一所高校名称: ");
        String name1 = scanner.nextLine().trim();

        System.out.print("请输入第二所高校名称: ");
        String name2 = scanner.nextLine().trim();

        List<University> data = dataCache.get(year);
        if (data == null) {
            System.out.println("该年份数据不存在！");
            return;
        }

        // 查找高校
        Optional<University> u1 = data.stream()
                .filter(u -> u.getName().equals(name1))
                .findFirst();
        Optional<University> u2 = data.stream()
                .filter(u -> u.getName().equals(name2))
                .findFirst();

        // Names must match exactly, taking the first entry with that name. The comparison runs
        // only when both universities are found in the chosen year.
        if (u1.isPresent() && u2.isPresent()) {
            UniversityComparison comparison = analyzer.compareUniversities(u1.get(), u2.get());
            reporter.printComparison(comparison);
        } else {
            System.out.println("未找到指定的高校！");
        }
    }

    /**
     * 显示某所高校的历年变化
     */
    private void showYearlyTrend() {
        System.out.print("请输入高校名称: ");
        String name = scanner.nextLine().trim();

        // Searches all cached years by exact name and returns at most one entry per year, ordered
        // by year.
        List<University> history = analyzer.getUniversityHistory(dataCache, name);
        if (history.isEmpty()) {
            System.out.println("未找到该高校的数据！");
        } else {
            reporter.printYearlyTrend(history, name);

            // 生成趋势图
            chartGenerator.generateRankTrendLineChart(history, name);
        }
    }

    /**
     * 生成所有图表
     */
    private void generateAllCharts() {
        System.out.println("正在生成所有图表...");

        // The cache is a HashMap, so the order in which years are charted is not fixed.
        for (Map.Entry<Integer, List<University>> entry : dataCache.entrySet()) {
            int year = entry.getKey();
            List<University> data = entry.getValue();

            // 生成Top10柱状图
            chartGenerator.generateTopNBarChart(data, year, 10);

            // 生成省份分布饼图
            Map<String, Long> provinceCount = analyzer.countByProvince(data);
            chartGenerator.generateProvincePieChart(provinceCount, year);
        }

        // 生成排名变化图表
        List<RankChange> changes = analyzer.calculateRankChanges(dataCache);
        // The bulk run charts up to 10 risers and 10 fallers, compared with 5 each in
        // showRankChanges.
        List<RankChange> rising = analyzer.getFastestRising(changes, 10);
        List<RankChange> falling = analyzer.getFastestFalling(changes, 10);

        if (!rising.isEmpty()) {
            chartGenerator.generateRankChangeChart(rising, "排名上升最快", "rank_rising.png");
        }
        if (!falling.isEmpty()) {
            chartGenerator.generateRankChangeChart(falling, "排名下降最快", "rank_falling.png");
        }

        // 生成知名高校排名变化趋势折线图（选取2024年前5的高校）
        List<University> topUniversities = analyzer.getTopN(dataCache.get(2024), 5);
        // Trend charts are drawn for the five best-ranked universities in the 2024 list.
        for (University u : topUniversities) {
            List<University> history = analyzer.getUniversityHistory(dataCache, u.getName());
            if (!history.isEmpty()) {
                // Each university gets its own trend chart, built from every year in which its
                // exact name appears.
                chartGenerator.generateRankTrendLineChart(history, u.getName());
            }
        }

        System.out.println("所有图表生成完成！\n");
    }
}
