/*
 * Holds stateless queries over lists of University records and over a year-to-list map. The
 * queries cover sorting by rank, filtering by province or name, per-province counts and averages,
 * score summaries, first-to-last-year rank differences, and one university's yearly history. None
 * of the methods keep state between calls, so one instance can serve any number of callers.
 */
package com.university.analysis;

import com.university.model.RankChange;
import com.university.model.University;
import com.university.model.UniversityComparison;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 排名分析器
 * 负责数据分析、筛选、统计、排序等功能
 */
public class RankAnalyzer {

    /**
     * 获取排名前N的高校
     * @param universities 高校列表
     * @param n 需要获取的数量
     * @return 排名前N的高校列表
     */
    public List<University> getTopN(List<University> universities, int n) {
        // Sorts a copy of the stream by ascending rank, so the input list keeps its order. Ties
        // keep their input order because stream sorting of an ordered list is stable.
        return universities.stream()
                .sorted(Comparator.comparingInt(University::getRank))
                .limit(n)
                .collect(Collectors.toList());
    }

    /**
     * 统计各省份的高校数量
     * @param universities 高校列表
     * @return 省份 -> 高校数量的映射
     */
    public Map<String, Long> countByProvince(List<University> universities) {
        // Groups by the exact province string. The map's iteration order is unspecified, so
        // callers that need ordering must sort the entries themselves.
        return universities.stream()
                .collect(Collectors.groupingBy(University::getProvince, Collectors.counting()));
    }

    /**
     * 统计各省份的平均分
     * @param universities 高校列表
     * @return 省份 -> 平均分的映射
     */
    public Map<String, Double> averageScoreByProvince(List<University> universities) {
        // Averages the scores within each province. For example, scores 80 and 90 in one province
        // give 85.0.
        return universities.stream()
                .collect(Collectors.groupingBy(
                        University::getProvince,
                        Collectors.averagingDouble(University::getScore)
                ));
    }

    /**
     * 按省份查询高校
     * @param universities 高校列表
     * @param province 省份名称
     * @return 指定省份的高校列表
     */
    public List<University> getByProvince(List<University> universities, String province) {
        // Filters by exact province equality, then orders the matches by ascending rank.
        return universities.stream()
                .filter(u -> u.getProvince().equals(province))
                .sorted(Comparator.comparingInt(University::getRank))
                .collect(Collectors.toList());
    }

    /**
     * 搜索高校
     * @param universities 高校列表
     * @param keyword 搜索关键词
     * @return 匹配的高校列表
     */
    public List<University> searchUniversity(List<University> universities, String keyword) {
        // Uses String.contains, so an empty keyword matches every university.
        return universities.stream()
                .filter(u -> u.getName().contains(keyword))
                .collect(Collectors.toList());
    }

    /**
     * 获取统计信息
     * @param universities 高校列表
     * @return 统计信息
     */
    public ScoreStatistics getScoreStatistics(List<University> universities) {
        // On an empty list, DoubleSummaryStatistics gives a count and sum of 0, an average of 0.0,
        // a max of negative infinity and a min of positive infinity. These values are passed
        // through unchanged.
        DoubleSummaryStatistics stats = universities.stream()
                .mapToDouble(University::getScore)
                .summaryStatistics();

        return new ScoreStatistics(stats.getCount(), stats.getSum(), stats.getAverage(),
                stats.getMax(), stats.getMin());
    }

    /**
     * 计算排名变化（对比不同年份）
     * @param dataMap 年份 -> 高校列表的映射
     * @return 排名变化列表
     */
    public List<RankChange> calculateRankChanges(Map<Integer, List<University>> dataMap) {
        List<RankChange> changes = new ArrayList<>();

        // 获取年份排序
        List<Integer> years = new ArrayList<>(dataMap.keySet());
        // Sorting the years lets index 0 be the earliest year and the last index the latest. Any
        // middle years are ignored.
        Collections.sort(years);

        // With zero or one year there is nothing to compare, so an empty list is returned.
        if (years.size() < 2) {
            return changes;
        }

        // 对比第一年和最后一年
        int startYear = years.get(0);
        int endYear = years.get(years.size() - 1);

        List<University> startData = dataMap.get(startYear);
        List<University> endData = dataMap.get(endYear);

        // 创建映射
        Map<String, University> startMap = startData.stream()
                .collect(Collectors.toMap(University::getName, u -> u));

        // Collectors.toMap throws IllegalStateException if a name occurs twice within one year.
        // Names must therefore be unique per year.
        Map<String, University> endMap = endData.stream()
                .collect(Collectors.toMap(University::getName, u -> u));

        // 计算变化
        for (String name : startMap.keySet()) {
            // Only universities present in both the first and last years produce a change. The
            // result follows the HashMap key order, which is unspecified.
            if (endMap.containsKey(name)) {
                University startUni = startMap.get(name);
                University endUni = endMap.get(name);

                RankChange change = new RankChange(
                        name,
                        startYear,
                        endYear,
                        startUni.getRank(),
                        endUni.getRank(),
                        startUni.getScore(),
                        endUni.getScore()
                );
                changes.add(change);
            }
        }

        return changes;
    }

    /**
     * 获取排名上升最快的N所高校
     * @param changes 排名变化列表
     * @param n 需要获取的数量
     * @return 排名上升最快的高校
     */
    public List<RankChange> getFastestRising(List<RankChange> changes, int n) {
        // Keeps entries whose getRankChange is positive, largest first. For example, changes 5, 12
        // and -3 with n = 2 give 12, then 5. A change of 0 appears in neither this list nor the
        // falling list.
        return changes.stream()
                .filter(c -> c.getRankChange() > 0)
                .sorted(Comparator.comparingInt(RankChange::getRankChange).reversed())
                .limit(n)
                .collect(Collectors.toList());
    }

    /**
     * 获取排名下降最快的N所高校
     * @param changes 排名变化列表
     * @param n 需要获取的数量
     * @return 排名下降最快的高校
     */
    public List<RankChange> getFastestFalling(List<RankChange> changes, int n) {
        // Keeps entries whose getRankChange is negative, most negative first. For example, -2 and
        // -9 give -9, then -2.
        return changes.stream()
                .filter(c -> c.getRankChange() < 0)
                .sorted(Comparator.comparingInt(RankChange::getRankChange))
                .limit(n)
                .collect(Collectors.toList());
    }

    /**
     * 对比两所高校
     * @param u1 高校1
     * @param u2 高校2
     * @return 对比结果
     */
    public UniversityComparison compareUniversities(University u1, University u2) {
        return new UniversityComparison(u1, u2);
    }

    /**
     * 获取某所高校的历年数据
     * @param dataMap 年份 -> 高校列表的映射
     * @param universityName 高校名称
     * @return 该高校的历年数据
     */
    public List<University> getUniversityHistory(Map<Integer, List<University>> dataMap, String universityName) {
        List<University> history = new ArrayList<>();

        // Map value order is unspecified, so the collected entries are sorted by year afterwards.
        // If the same name appears twice in one year's list, only the first entry is taken.
        for (List<University> yearData : dataMap.values()) {
            yearData.stream()
                    .filter(u -> u.getName().equals(universityName))
                    .findFirst()
                    .ifPresent(history::add);
        }

        // 按年份排序
        history.sort(Comparator.comparingInt(University::getYear));

        return history;
    }

    /**
     * 分数统计信息
     */
    public static class ScoreStatistics {
        /**
         * Immutable snapshot copied from DoubleSummaryStatistics. The average is stored rather
         * than derived from sum and count.
         */
        private final long count;
        private final double sum;
        private final double average;
        private final double max;
        private final double min;

        public ScoreStatistics(long count, double sum, double average, double max, double min) {
            this.count = count;
            this.sum = sum;
            this.average = average;
            this.max = max;
            this.min = min;
        }

        public long getCount() {
            return count;
        }

        public double getSum() {
            return sum;
        }

        public double getAverage() {
            return average;
        }

        public double getMax() {
            return max;
        }

        public double getMin() {
            return min;
        }

        @Override
        public String toString() {
            // The sum is kept but not printed. Scores are shown with two decimals.
            return String.format("统计信息: 数量=%d, 平均分=%.2f, 最高分=%.2f, 最低分=%.2f",
                    count, average, max, min);
        }
    }
}
