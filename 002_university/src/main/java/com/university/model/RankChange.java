/*
 * Holds one university's rank and score at two years, along with the derived rank and score
 * deltas, and renders them as Chinese text. Only the seven-argument constructor computes the
 * deltas. The setters store values as given and do not recompute anything, so a bean filled
 * through the default constructor keeps zero deltas unless setRankChange and setScoreChange are
 * called.
 */
package com.university.model;

/**
 * 排名变化分析类
 * 分析某所大学在不同年份之间的排名和分数变化
 */
public class RankChange {
    
    private String universityName;      // 大学名称
    private int startYear;              // 起始年份
    private int endYear;                // 结束年份
    private int startRank;              // 起始年份排名
    private int endRank;                // 结束年份排名
    /**
     * Follows the convention that positive means a better position, because a smaller rank number
     * is better.
     */
    private int rankChange;             // 排名变化（正数表示上升，负数表示下降）
    private double startScore;          // 起始年份分数
    private double endScore;            // 结束年份分数
    private double scoreChange;         // 分数变化
    
    /**
     * 默认构造函数
     */
    public RankChange() {
    }
    
    /**
     * 带参数的构造函数
     */
    public RankChange(String universityName, int startYear, int endYear, 
                      int startRank, int endRank, double startScore, double endScore) {
        this.universityName = universityName;
        this.startYear = startYear;
        this.endYear = endYear;
        this.startRank = startRank;
        this.endRank = endRank;
        this.startScore = startScore;
        this.endScore = endScore;
        // The subtraction is start minus end. Going from rank 10 to rank 7 gives +3, which is a
        // rise of three places.
        this.rankChange = startRank - endRank;  // 排名数字减小表示上升
        // The subtraction runs the other way from the rank delta, end minus start. A score going
        // from 700.0 to 712.5 gives +12.5.
        this.scoreChange = endScore - startScore;
    }
    
    // Getters and Setters
    public String getUniversityName() {
        return universityName;
    }
    
    public void setUniversityName(String universityName) {
        this.universityName = universityName;
    }
    
    public int getStartYear() {
        return startYear;
    }
    
    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }
    
    public int getEndYear() {
        return endYear;
    }
    
    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }
    
    public int getStartRank() {
        return startRank;
    }
    
    public void setStartRank(int startRank) {
        this.startRank = startRank;
    }
    
    public int getEndRank() {
        return endRank;
    }
    
    public void setEndRank(int endRank) {
        this.endRank = endRank;
    }
    
    public int getRankChange() {
        return rankChange;
    }
    
    /**
     * Does not touch startRank or endRank. The caller keeps the two consistent.
     */
    public void setRankChange(int rankChange) {
        this.rankChange = rankChange;
    }
    
    public double getStartScore() {
        return startScore;
    }
    
    public void setStartScore(double startScore) {
        this.startScore = startScore;
    }
    
    public double getEndScore() {
        return endScore;
    }
    
    public void setEndScore(double endScore) {
        this.endScore = endScore;
    }
    
    public double getScoreChange() {
        return scoreChange;
    }
    
    public void setScoreChange(double scoreChange) {
        this.scoreChange = scoreChange;
    }
    
    /**
     * 获取排名变化描述
     * @return 排名变化的文字描述
     */
    public String getTrendDescription() {
        // The result depends only on the stored rankChange. A value of -4 gives "下降4位", and 0
        // gives "排名不变".
        if (rankChange > 0) {
            return String.format("上升%d位", rankChange);
        } else if (rankChange < 0) {
            return String.format("下降%d位", Math.abs(rankChange));
        } else {
            return "排名不变";
        }
    }
    
    /**
     * 转换为字符串表示
     */
    @Override
    public String toString() {
        // The trend text comes from the stored delta, so it can disagree with the two printed
        // ranks if the setters changed them separately.
        return String.format("%s: %d年(第%d名) -> %d年(第%d名), %s",
                           universityName, startYear, startRank, 
                           endYear, endRank, getTrendDescription());
    }
}
