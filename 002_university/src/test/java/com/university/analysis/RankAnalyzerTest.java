/*
 * Checks RankAnalyzer on small hand-built lists: selection, counting and statistics within one
 * year; rank changes from the first year to the last; one university's history across years; and a
 * comparison of two universities. Results are compared by name through names(), because University
 * has no equals of its own.
 */
package com.university.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.university.model.RankChange;
import com.university.model.University;
import com.university.model.UniversityComparison;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class RankAnalyzerTest {

    private final RankAnalyzer analyzer = new RankAnalyzer();

    private static List<String> names(List<University> universities) {
        return universities.stream().map(University::getName).toList();
    }

    @Test
    void selectsCountsAndSummarisesOneYear() {
        // The input is out of rank order, so getTopN must sort by rank: ranks 1, 2 and 3 give
        // 清华大学, 复旦大学 and 上海交通大学.
        List<University> year = List.of(
                new University(3, "上海交通大学", "上海", 840.0, 2024),
                new University(1, "清华大学", "北京", 900.0, 2024),
                new University(4, "西安交通大学", "陕西", 760.0, 2024),
                new University(2, "复旦大学", "上海", 820.0, 2024));

        assertEquals(List.of("清华大学", "复旦大学", "上海交通大学"), names(analyzer.getTopN(year, 3)));
        assertEquals(List.of("复旦大学", "上海交通大学"), names(analyzer.getByProvince(year, "上海")));
        // Province matching uses the whole string, so 上 alone finds nothing, while the name search
        // matches the substring 交通.
        assertTrue(analyzer.getByProvince(year, "上").isEmpty());
        assertEquals(List.of("上海交通大学", "西安交通大学"), names(analyzer.searchUniversity(year, "交通")));
        assertEquals(Map.of("上海", 2L, "北京", 1L, "陕西", 1L), analyzer.countByProvince(year));
        // 上海 averages (840+820)/2 = 830.0, and all four together average (840+900+760+820)/4 =
        // 830.0.
        assertEquals(Map.of("上海", 830.0, "北京", 900.0, "陕西", 760.0), analyzer.averageScoreByProvince(year));

        RankAnalyzer.ScoreStatistics stats = analyzer.getScoreStatistics(year);
        assertEquals(4, stats.getCount());
        assertEquals(830.0, stats.getAverage());
        assertEquals(900.0, stats.getMax());
        assertEquals(760.0, stats.getMin());
    }

    @Test
    void rankChangesCompareFirstAndLastYearOnly() {
        Map<Integer, List<University>> years = new HashMap<>();
        years.put(2024, List.of(
                new University(1, "A大学", "北京", 900.0, 2024),
                new University(2, "D大学", "上海", 850.0, 2024),
                new University(3, "C大学", "上海", 840.0, 2024),
                new University(4, "B大学", "北京", 830.0, 2024),
                new University(5, "E大学", "江苏", 800.0, 2024)));
        // 中间年份不参与比较
        years.put(2023, List.of(new University(1, "E大学", "江苏", 950.0, 2023)));
        years.put(2022, List.of(
                new University(1, "A大学", "北京", 890.0, 2022),
                new University(2, "B大学", "北京", 880.0, 2022),
                new University(3, "D大学", "上海", 870.0, 2022),
                new University(4, "E大学", "江苏", 860.0, 2022),
                new University(5, "C大学", "上海", 810.0, 2022),
                new University(6, "F大学", "浙江", 800.0, 2022)));

        // F大学 appears only in 2022, so five changes remain. C大学 moves from 5th to 3rd and from 810
        // to 840 (up 2, +30.0), and D大学 moves from 3rd to 2nd. B大学 falls from 2nd to 4th and E大学
        // from 4th to 5th, with E大学's 1st place in 2023 ignored.
        List<RankChange> changes = analyzer.calculateRankChanges(years);
        assertEquals(5, changes.size());

        // A大学 keeps 1st place and is in neither list, so asking for 5 returns only the 2 risers,
        // largest gain first.
        List<RankChange> rising = analyzer.getFastestRising(changes, 5);
        assertEquals(List.of("C大学", "D大学"), rising.stream().map(RankChange::getUniversityName).toList());
        assertEquals("C大学: 2022年(第5名) -> 2024年(第3名), 上升2位", rising.get(0).toString());
        assertEquals(30.0, rising.get(0).getScoreChange());

        List<RankChange> falling = analyzer.getFastestFalling(changes, 5);
        assertEquals(List.of("B大学", "E大学"), falling.stream().map(RankChange::getUniversityName).toList());
        assertEquals("下降2位", falling.get(0).getTrendDescription());

        RankChange unchanged = changes.stream().filter(c -> c.getUniversityName().equals("A大学")).findFirst().get();
        assertEquals("排名不变", unchanged.getTrendDescription());
    }

    @Test
    void historyIsInYearOrder() {
        Map<Integer, List<University>> years = new HashMap<>();
        years.put(2024, List.of(new University(5, "A大学", "北京", 800.0, 2024)));
        years.put(2022, List.of(new University(2, "A大学", "北京", 850.0, 2022)));
        years.put(2023, List.of(new University(1, "B大学", "北京", 900.0, 2023)));

        // The HashMap has no year order, yet the history comes back sorted by year and skips 2023,
        // where A大学 is absent.
        List<University> history = analyzer.getUniversityHistory(years, "A大学");
        assertEquals(List.of(2022, 2024), history.stream().map(University::getYear).toList());
        assertTrue(analyzer.getUniversityHistory(years, "C大学").isEmpty());
    }

    @Test
    void comparisonNamesTheLeaderAndTheGaps() {
        // The lower-ranked university is passed first, yet the leader is still A大学, the rank gap
        // is 7 - 3 = 4, and the score gap 825.7 - 780 prints as 45.70.
        UniversityComparison comparison = analyzer.compareUniversities(
                new University(7, "B大学", "北京", 780.0, 2024),
                new University(3, "A大学", "上海", 825.7, 2024));

        assertEquals("A大学", comparison.getHigherRankedUniversity());
        assertEquals(4, comparison.getRankGap());
        assertEquals("2024年: A大学 排名高于 B大学 4位，分数相差 45.70分", comparison.getComparisonResult());
    }
}
