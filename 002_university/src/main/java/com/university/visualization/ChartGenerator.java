/*
 * Builds JFreeChart bar, pie and line charts from university ranking data and writes each one as
 * an 800x600 PNG under a charts directory. The constructor creates that directory, so it must run
 * before any chart is saved. Each public method follows the same path: fill a dataset from its
 * input, create the chart through ChartFactory, style it, then pass it to saveChart with a file
 * name built from the year or a given name. Charts are written to disk only and nothing is
 * returned to the caller.
 */
package com.university.visualization;

import com.university.model.RankChange;
import com.university.model.University;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtils;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;

/**
 * 图表生成器 - 使用JFreeChart生成各种图表
 */
public class ChartGenerator {
    
    /**
     * Relative path, so output lands under the directory the process was started from; saveChart
     * also uses it as the file prefix.
     */
    private static final String CHART_DIR = "charts";
    
    /**
     * The result of mkdirs is not checked, so if the directory cannot be created, the problem only
     * shows up later as a save error printed by saveChart.
     */
    public ChartGenerator() {
        File dir = new File(CHART_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
    
    /**
     * 生成Top N排名柱状图
     */
    public void generateTopNBarChart(List<University> universities, int year, int n) {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        
        // Takes the first n entries as given, so the list must already be in ranking order; with
        // n=10 and 6 universities, only 6 bars are drawn while the title and file name still say
        // Top10.
        int count = Math.min(n, universities.size());
        for (int i = 0; i < count; i++) {
            University u = universities.get(i);
            // One series keyed 总分 with one column per school name; adding the same name twice
            // overwrites the earlier value, so duplicate names give a single bar.
            dataset.addValue(u.getScore(), "总分", u.getName());
        }
        
        // The flags after the orientation turn on the legend and tooltips and turn off URLs; the
        // other chart calls pass the same flags.
        JFreeChart chart = ChartFactory.createBarChart(
            year + "年高校排名Top" + n,
            "学校",
            "总分",
            dataset,
            PlotOrientation.VERTICAL,
            true, true, false
        );
        
        customizeBarChart(chart);
        saveChart(chart, "top" + n + "_" + year + ".png");
    }
    
    /**
     * 生成省份分布饼图
     */
    public void generateProvincePieChart(Map<String, Long> provinceCount, int year) {
        DefaultPieDataset<String> dataset = new DefaultPieDataset<>();
        
        // Each map entry becomes one slice, in the map's iteration order.
        provinceCount.forEach(dataset::setValue);
        
        JFreeChart chart = ChartFactory.createPieChart(
            year + "年高校省份分布",
            dataset,
            true, true, false
        );
        
        PiePlot plot = (PiePlot) chart.getPlot();
        // {0} is the province, {1} its count and {2} its share of the total, so 30 universities
        // out of 200 render as 北京: 30所 (15%).
        plot.setLabelGenerator(new StandardPieSectionLabelGenerator(
            "{0}: {1}所 ({2})",
            NumberFormat.getIntegerInstance(),
            NumberFormat.getPercentInstance()
        ));
        plot.setLabelFont(new Font("微软雅黑", Font.PLAIN, 12));
        plot.setLabelPaint(Color.BLACK);
        // Alpha 200 leaves the label box slightly see-through over the slices.
        plot.setLabelBackgroundPaint(new Color(255, 255, 255, 200));
        
        chart.getTitle().setFont(new Font("微软雅黑", Font.BOLD, 16));
        
        saveChart(chart, "province_distribution_" + year + ".png");
    }
    
    /**
     * 生成排名变化折线图
     */
    public void generateRankTrendLineChart(List<University> universityHistory, String universityName) {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        
        for (University u : universityHistory) {
            // Ranks are the y-values and each year is a category; categories appear in list order,
            // so the history should be chronological, and a repeated year overwrites the earlier
            // point.
            dataset.addValue(u.getRank(), "排名", String.valueOf(u.getYear()));
        }
        
        JFreeChart chart = ChartFactory.createLineChart(
            universityName + " 历年排名变化",
            "年份",
            "排名",
            dataset,
            PlotOrientation.VERTICAL,
            true, true, false
        );
        
        customizeLineChart(chart);
        // The university name goes into the file name unchanged.
        saveChart(chart, "rank_trend_" + universityName + ".png");
    }
    
    /**
     * 生成排名变化柱状图
     */
    public void generateRankChangeChart(List<RankChange> changes, String title, String filename) {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        
        for (RankChange change : changes) {
            dataset.addValue(change.getRankChange(), "排名变化", change.getUniversityName());
        }
        
        // Horizontal bars leave room for long school names; positive and negative changes extend
        // on opposite sides of zero.
        JFreeChart chart = ChartFactory.createBarChart(
            title,
            "学校",
            "排名变化(位)",
            dataset,
            PlotOrientation.HORIZONTAL,
            true, true, false
        );
        
        customizeBarChart(chart);
        saveChart(chart, filename);
    }
    
    /**
     * 生成高校分数对比图
     */
    public void generateComparisonChart(List<University> universities, int year) {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        
        for (University u : universities) {
            // Unlike the Top N chart, every element of the list is plotted.
            dataset.addValue(u.getScore(), "总分", u.getName());
        }
        
        JFreeChart chart = ChartFactory.createBarChart(
            year + "年高校分数对比",
            "学校",
            "总分",
            dataset,
            PlotOrientation.VERTICAL,
            true, true, false
        );
        
        customizeBarChart(chart);
        saveChart(chart, "comparison_" + year + ".png");
    }
    
    /**
     * The casts hold because ChartFactory.createBarChart builds a BarRenderer and a NumberAxis.
     * Only series 0 is coloured, which covers every bar dataset here because each has a single
     * series.
     */
    private void customizeBarChart(JFreeChart chart) {
        CategoryPlot plot = chart.getCategoryPlot();
        plot.setBackgroundPaint(Color.WHITE);
        plot.setRangeGridlinePaint(Color.LIGHT_GRAY);
        
        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        renderer.setSeriesPaint(0, new Color(79, 129, 189));
        
        CategoryAxis domainAxis = plot.getDomainAxis();
        domainAxis.setTickLabelFont(new Font("微软雅黑", Font.PLAIN, 10));
        domainAxis.setLabelFont(new Font("微软雅黑", Font.BOLD, 12));
        
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setTickLabelFont(new Font("微软雅黑", Font.PLAIN, 10));
        rangeAxis.setLabelFont(new Font("微软雅黑", Font.BOLD, 12));
        
        chart.getTitle().setFont(new Font("微软雅黑", Font.BOLD, 16));
    }
    
    /**
     * Line counterpart of customizeBarChart that adds a 2-pixel stroke and visible point markers,
     * so each year's rank is marked.
     */
    private void customizeLineChart(JFreeChart chart) {
        CategoryPlot plot = chart.getCategoryPlot();
        plot.setBackgroundPaint(Color.WHITE);
        plot.setRangeGridlinePaint(Color.LIGHT_GRAY);
        
        LineAndShapeRenderer renderer = (LineAndShapeRenderer) plot.getRenderer();
        renderer.setSeriesPaint(0, new Color(79, 129, 189));
        renderer.setSeriesStroke(0, new BasicStroke(2.0f));
        renderer.setSeriesShapesVisible(0, true);
        
        CategoryAxis domainAxis = plot.getDomainAxis();
        domainAxis.setTickLabelFont(new Font("微软雅黑", Font.PLAIN, 10));
        domainAxis.setLabelFont(new Font("微软雅黑", Font.BOLD, 12));
        
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setTickLabelFont(new Font("微软雅黑", Font.PLAIN, 10));
        rangeAxis.setLabelFont(new Font("微软雅黑", Font.BOLD, 12));
        
        chart.getTitle().setFont(new Font("微软雅黑", Font.BOLD, 16));
    }
    
    /**
     * An IOException is printed to stderr and swallowed, so callers cannot tell whether the file
     * was written.
     */
    private void saveChart(JFreeChart chart, String filename) {
        try {
            File file = new File(CHART_DIR + "/" + filename);
            ChartUtils.saveChartAsPNG(file, chart, 800, 600);
            System.out.println("图表已保存: " + file.getAbsolutePath());
        } catch (IOException e) {
            System.err.println("保存图表失败: " + e.getMessage());
        }
    }
}
