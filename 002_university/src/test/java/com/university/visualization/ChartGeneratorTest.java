/*
 * Deletes any earlier comparison_1990.png first, so the length check shows that
 * generateComparisonChart wrote a non-empty file for the two universities into charts/.
 */
package com.university.visualization;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.university.model.University;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * 工作目录为 target/，图表写入 target/charts/
 */
class ChartGeneratorTest {

    @Test
    void comparisonChartIsWritten() {
        File chart = new File("charts/comparison_1990.png");
        chart.delete();

        new ChartGenerator().generateComparisonChart(List.of(
                new University(1, "清华大学", "北京", 912.3, 1990),
                new University(2, "复旦大学", "上海", 820.5, 1990)), 1990);

        assertTrue(chart.length() > 0);
    }
}
