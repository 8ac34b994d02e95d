/*
 * Prints ranking data as fixed-width text tables on standard output. Most report methods open with
 * a banner of an = rule, a bracketed title and another = rule, then a header row and a dash rule,
 * one printf row per item, and a closing blank line. Long school names pass through truncate so
 * they fit their 20-character column. Rank movement is shown with ↑ for an improvement, ↓ for a
 * drop and - for no change.
 */
package com.university.visualization;

import com.university.analysis.RankAnalyzer;
import com.university.model.RankChange;
import com.university.model.University;
import com.university.model.UniversityComparison;

import java.util.List;
import java.util.Map;

/**
 * 控制台文本报告生成器
 */
public class ConsoleReporter {
    
    /**
     * 打印分隔线
     */
    private void printSeparator() {
        System.out.println("=".repeat(80));
    }
    
    /**
     * 打印高校列表
     */
    public void printUniversityList(List<University> universities, String title) {
        printSeparator();
        System.out.println("【" + title + "】");
        printSeparator();
        
        System.out.printf("%-6s %-20s %-10s %-10s %-6s%n", 
                         "排名", "学校名称", "省份", "总分", "年份");
        System.out.println("-".repeat(80));
        
        for (University u : universities) {
            // Column widths match the header row above, and the score is printed to two decimals.
            System.out.printf("%-6d %-20s %-10s %-10.2f %-6d%n",
                u.getRank(),
                truncate(u.getName(), 20),
                u.getProvince(),
                u.getScore(),
                u.getYear()
            );
        }
        System.out.println();
    }
    
    /**
     * 打印省份统计
     */
    public void printProvinceStatistics(Map<String, Long> provinceCount, String title) {
        printSeparator();
        System.out.println("【" + title + "】");
        printSeparator();
        
        System.out.printf("%-15s %-10s%n", "省份", "高校数量");
        System.out.println("-".repeat(30));
        
        // Sorted by count in descending order; the stream sort is stable, so ties keep the map's
        // iteration order.
        provinceCount.entrySet().stream()
            .sorted(Map.Entry.<String, Long>comparingByValue().reversed())
            .forEach(entry -> 
                System.out.printf("%-15s %-10d%n", entry.getKey(), entry.getValue())
            );
        System.out.println();
    }
    
    /**
     * 打印分数统计
     */
    public void printScoreStatistics(RankAnalyzer.ScoreStatistics stats, String title) {
        printSeparator();
        System.out.println("【" + title + "】");
        printSeparator();
        
        System.out.printf("高校数量: %d%n", stats.getCount());
        System.out.printf("平均分数: %.2f%n", stats.getAverage());
        System.out.printf("最高分数: %.2f%n", stats.getMax());
        System.out.printf("最低分数: %.2f%n", stats.getMin());
        System.out.println();
    }
    
    /**
     * 打印排名变化列表
     */
    public void printRankChanges(List<RankChange> changes, String title) {
        printSeparator();
        System.out.println("【" + title + "】");
        printSeparator();
        
        System.out.printf("%-20s %-8s %-8s %-12s %-12s%n", 
                         "学校名称", "起始年", "结束年", "排名变化", "分数变化");
        System.out.println("-".repeat(80));
        
        for (RankChange change : changes) {
            // A positive change counts as an improvement, so 5 prints as ↑5, -3 as ↓3 and 0 as -.
            String rankChangeStr = change.getRankChange() > 0 ? 
                "↑" + change.getRankChange() : 
                (change.getRankChange() < 0 ? "↓" + Math.abs(change.getRankChange()) : "-");
            
            // %+.2f always prints a sign, so a score change of 1.5 shows as +1.50 and -0.25 as
            // -0.25.
            System.out.printf("%-20s %-8d %-8d %-12s %+.2f%n",
                truncate(change.getUniversityName(), 20),
                change.getStartYear(),
                change.getEndYear(),
                rankChangeStr,
                change.getScoreChange()
            );
        }
        System.out.println();
    }
    
    /**
     * 打印高校对比信息
     */
    public void printComparison(UniversityComparison comparison) {
        printSeparator();
        System.out.println("【高校对比分析】");
        printSeparator();
        
        System.out.printf("对比年份: %d年%n%n", comparison.getYear());
        
        System.out.println("学校信息:");
        System.out.println("-".repeat(50));
        System.out.printf("%-20s %-10s %-10s%n", "学校", "排名", "分数");
        System.out.printf("%-20s %-10d %-10.2f%n", 
            comparison.getUniversityName1(), comparison.getRank1(), comparison.getScore1());
        System.out.printf("%-20s %-10d %-10.2f%n", 
            comparison.getUniversityName2(), comparison.getRank2(), comparison.getScore2());
        
        System.out.println();
        System.out.println("对比结果:");
        System.out.println("-".repeat(50));
        // The leader and the gap are read from the comparison object and not recomputed here.
        System.out.printf("排名领先: %s (领先%d位)%n", 
            comparison.getHigherRankedUniversity(), comparison.getRankGap());
        System.out.printf("分数差距: %.2f分%n", comparison.getScoreGap());
        System.out.println();
    }
    
    /**
     * 打印历年排名趋势
     */
    public void printYearlyTrend(List<University> history, String universityName) {
        printSeparator();
        System.out.println("【" + universityName + " 历年排名趋势】");
        printSeparator();
        
        System.out.printf("%-8s %-8s %-10s%n", "年份", "排名", "分数");
        System.out.println("-".repeat(30));
        
        // Holds the prior row so each year is compared with the one before it; the first row has
        // no predecessor and gets an empty trend.
        University previous = null;
        for (University u : history) {
            String trend = "";
            if (previous != null) {
                // A smaller rank number is better, so previous minus current is positive on
                // improvement: rank 10 followed by 7 gives 3 and prints ↑3. Only adjacent list
                // entries are compared, so the list should be in year order.
                int change = previous.getRank() - u.getRank();
                if (change > 0) trend = "↑" + change;
                else if (change < 0) trend = "↓" + Math.abs(change);
                else trend = "-";
            }
            System.out.printf("%-8d %-8d %-10.2f %s%n", 
                u.getYear(), u.getRank(), u.getScore(), trend);
            previous = u;
        }
        System.out.println();
    }
    
    /**
     * 打印菜单
     */
    public void printMenu() {
        printSeparator();
        System.out.println("【高校排名分析系统】");
        printSeparator();
        System.out.println("1. 查看Top N高校排名");
        System.out.println("2. 按省份查看高校");
        System.out.println("3. 搜索高校");
        System.out.println("4. 查看省份分布统计");
        System.out.println("5. 查看分数统计");
        System.out.println("6. 查看历年排名变化");
        System.out.println("7. 对比两所高校");
        System.out.println("8. 查看某高校历年趋势");
        System.out.println("9. 生成所有图表");
        System.out.println("0. 退出系统");
        printSeparator();
        // print rather than println keeps the cursor on the prompt line for the user's choice.
        System.out.print("请选择功能(0-9): ");
    }
    
    /**
     * 打印欢迎信息
     */
    public void printWelcome() {
        printSeparator();
        System.out.println("    欢迎使用高校排名分析系统");
        System.out.println("    本系统提供高校排名数据爬取、分析和可视化功能");
        printSeparator();
        System.out.println();
    }
    
    /**
     * 截断字符串
     */
    private String truncate(String str, int length) {
        // Null becomes an empty string so the column is still padded.
        if (str == null) return "";
        if (str.length() <= length) return str;
        // Keeps length minus 3 characters and appends ..., so a 25-character name with length 20
        // becomes 17 characters plus ... for exactly 20; length must be at least 3 or substring
        // throws.
        return str.substring(0, length - 3) + "...";
    }
}
