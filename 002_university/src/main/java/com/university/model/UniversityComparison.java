/*
 * Captures two universities' names, ranks, scores and provinces for a single year, computes the
 * absolute rank and score gaps, and formats a Chinese sentence naming the better-ranked one. The
 * two-University constructor is the only place the gaps are derived. The setters store values
 * without recomputing the gaps, and toString delegates to getComparisonResult, which relies on
 * getHigherRankedUniversity.
 */
package com.university.model;

/**
 * 大学比较分析类
 * 用于比较两所大学在某一年份的排名和分数
 */
public class UniversityComparison {
    
    private String universityName1;     // 第一所大学名称
    private String universityName2;     // 第二所大学名称
    private int year;                   // 比较的年份
    private int rank1;                  // 第一所大学排名
    private int rank2;                  // 第二所大学排名
    private double score1;              // 第一所大学分数
    private double score2;              // 第二所大学分数
    private String province1;           // 第一所大学所在省份
    private String province2;           // 第二所大学所在省份
    private int rankGap;                // 排名差距
    private double scoreGap;            // 分数差距
    
    /**
     * 默认构造函数
     */
    public UniversityComparison() {
    }
    
    /**
     * 带参数的构造函数
     */
    public UniversityComparison(University u1, University u2) {
        // Dereferences both arguments, so either one being null throws NullPointerException. The
        // year is taken from u1 only, and u2's year is not compared.
        this.universityName1 = u1.getName();
        this.universityName2 = u2.getName();
        this.year = u1.getYear();
        this.rank1 = u1.getRank();
        this.rank2 = u2.getRank();
        this.score1 = u1.getScore();
        this.score2 = u2.getScore();
        this.province1 = u1.getProvince();
        this.province2 = u2.getProvince();
        // The gaps are unsigned, so their order does not matter. Ranks 3 and 8 give 5, and scores
        // 805.1 and 785.6 give about 19.5.
        this.rankGap = Math.abs(rank1 - rank2);
        this.scoreGap = Math.abs(score1 - score2);
    }
    
    // Getters and Setters
    public String getUniversityName1() {
        return universityName1;
    }
    
    public void setUniversityName1(String universityName1) {
        this.universityName1 = universityName1;
    }
    
    public String getUniversityName2() {
        return universityName2;
    }
    
    public void setUniversityName2(String universityName2) {
        this.universityName2 = universityName2;
    }
    
    public int getYear() {
        return year;
    }
    
    public void setYear(int year) {
        this.year = year;
    }
    
    public int getRank1() {
        return rank1;
    }
    
    public void setRank1(int rank1) {
        this.rank1 = rank1;
    }
    
    public int getRank2() {
        return rank2;
    }
    
    public void setRank2(int rank2) {
        this.rank2 = rank2;
    }
    
    public double getScore1() {
        return score1;
    }
    
    public void setScore1(double score1) {
        this.score1 = score1;
    }
    
    public double getScore2() {
        return score2;
    }
    
    public void setScore2(double score2) {
        this.score2 = score2;
    }
    
    public String getProvince1() {
        return province1;
    }
    
    public void setProvince1(String province1) {
        this.province1 = province1;
    }
    
    public String getProvince2() {
        return province2;
    }
    
    public void setProvince2(String province2) {
        this.province2 = province2;
    }
    
    public int getRankGap() {
        return rankGap;
    }
    
    /**
     * Stored as given; it is not derived from rank1 and rank2 here.
     */
    public void setRankGap(int rankGap) {
        this.rankGap = rankGap;
    }
    
    public double getScoreGap() {
        return scoreGap;
    }
    
    public void setScoreGap(double scoreGap) {
        this.scoreGap = scoreGap;
    }
    
    /**
     * 获取排名更高的大学名称
     * @return 排名更高的大学名称（排名数字更小）
     */
    public String getHigherRankedUniversity() {
        // Equal ranks are not treated as a tie: the comparison is strict, so universityName2 is
        // returned.
        return rank1 < rank2 ? universityName1 : universityName2;
    }
    
    /**
     * 获取比较结果描述
     * @return 比较结果的文字描述
     */
    public String getComparisonResult() {
        // The other university is chosen by name equality. With ranks 5 and 5 the sentence reads
        // as name2 above name1 by 0 places.
        String higherUni = getHigherRankedUniversity();
        // The score gap is printed with two decimals, for example 19.5 as "19.50".
        return String.format("%d年: %s 排名高于 %s %d位，分数相差 %.2f分",
                           year, higherUni, 
                           higherUni.equals(universityName1) ? universityName2 : universityName1,
                           rankGap, scoreGap);
    }
    
    /**
     * 转换为字符串表示
     */
    @Override
    public String toString() {
        // Shares its output with getComparisonResult, so any change there changes logging that
        // uses toString.
        return getComparisonResult();
    }
}
