/*
 * A plain mutable record of one university in one year's ranking: rank, name, province, total
 * score and year. The no-argument constructor and the setters let a CSV bean reader fill it column
 * by column, while the five-argument constructor builds it in one step. It defines no equals or
 * hashCode, so two instances with equal fields still compare as unequal.
 */
package com.university.model;

/**
 * 高校排名数据类
 * 某所大学在某一年份的排名、省份和总分
 */
public class University {
    
    private int rank;                   // 排名
    private String name;                // 学校名称
    private String province;            // 所在省份
    private double score;               // 总分
    private int year;                   // 年份
    
    /**
     * 默认构造函数（opencsv读取CSV时需要）
     */
    public University() {
    }
    
    /**
     * 带参数的构造函数
     */
    public University(int rank, String name, String province, double score, int year) {
        this.rank = rank;
        this.name = name;
        this.province = province;
        this.score = score;
        this.year = year;
    }
    
    // Getters and Setters
    public int getRank() {
        return rank;
    }
    
    public void setRank(int rank) {
        this.rank = rank;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getProvince() {
        return province;
    }
    
    public void setProvince(String province) {
        this.province = province;
    }
    
    public double getScore() {
        return score;
    }
    
    public void setScore(double score) {
        this.score = score;
    }
    
    public int getYear() {
        return year;
    }
    
    public void setYear(int year) {
        this.year = year;
    }
}
