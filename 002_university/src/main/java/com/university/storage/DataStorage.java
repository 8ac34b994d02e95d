/*
 * Saves and loads one year's University list as a CSV file under the relative data directory. It
 * offers two formats: OpenCSV bean mapping with a UTF-8 BOM, and a hand-built five-column table
 * with a Chinese header. All these methods build the same path from the year, so saveToCsv and
 * saveRawData overwrite each other's file, and each reader expects the layout its own writer
 * produced. I/O failures are caught and only printed; on those failures the read methods return an
 * empty list.
 */
package com.university.storage;

import com.opencsv.CSVReader;
import com.opencsv.CSVWriter;
import com.opencsv.bean.CsvToBean;
import com.opencsv.bean.CsvToBeanBuilder;
import com.opencsv.bean.StatefulBeanToCsv;
import com.opencsv.bean.StatefulBeanToCsvBuilder;
import com.opencsv.exceptions.CsvDataTypeMismatchException;
import com.opencsv.exceptions.CsvRequiredFieldEmptyException;
import com.opencsv.exceptions.CsvValidationException;
import com.university.model.University;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据存储类
 * 负责将大学排名数据保存到CSV文件以及从CSV文件读取数据
 */
public class DataStorage {
    
    /**
     * Resolved against the process's working directory, not the class or jar location.
     */
    private static final String DATA_DIR = "data";
    
    /**
     * 构造函数，确保数据目录存在
     */
    public DataStorage() {
        // Runs once per instance. The mkdirs result is ignored, so if it fails the error only
        // shows up later as an IOException in a save.
        File dir = new File(DATA_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
    
    /**
     * 将大学排名数据保存到CSV文件
     * 
     * @param universities 大学排名数据列表
     * @param year 年份
     */
    public void saveToCsv(List<University> universities, int year) {
        // Replaces any existing file for that year without prompting.
        String filename = DATA_DIR + "/university_rank_" + year + ".csv";
        
        // A BOM is written before any CSV text, which lets spreadsheet programs recognise UTF-8.
        // readFromCsv skips it again.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(filename), StandardCharsets.UTF_8)) {
            // 写入UTF-8 BOM
            writer.write('\ufeff');
            
            // 创建StatefulBeanToCsv对象
            StatefulBeanToCsv<University> beanToCsv = new StatefulBeanToCsvBuilder<University>(writer)
                    .withQuotechar('"')
                    .withSeparator(',')
                    .withOrderedResults(true)
                    .build();
            
            // 写入数据
            beanToCsv.write(universities);
            
            System.out.println("数据已保存到: " + filename);
            
        } catch (IOException | CsvDataTypeMismatchException | CsvRequiredFieldEmptyException e) {
            // A failure partway through can leave a partly written file on disk.
            System.err.println("保存CSV文件失败: " + e.getMessage());
        }
    }
    
    /**
     * 从CSV文件读取大学排名数据
     * 
     * @param year 年份
     * @return 大学排名数据列表
     */
    public List<University> readFromCsv(int year) {
        String filename = DATA_DIR + "/university_rank_" + year + ".csv";
        List<University> universities = new ArrayList<>();
        
        // The BufferedReader is required here because mark and reset need a stream that supports
        // them.
        try (Reader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filename), StandardCharsets.UTF_8))) {
            // 跳过saveToCsv写入的UTF-8 BOM
            reader.mark(1);
            // Consumes the first character only if it is the BOM; otherwise it resets so the
            // header is read whole. An empty file reads -1 and is reset too.
            if (reader.read() != '\ufeff') reader.reset();
            
            // 创建CsvToBean对象
            CsvToBean<University> csvToBean = new CsvToBeanBuilder<University>(reader)
                    .withType(University.class)
                    .withIgnoreLeadingWhiteSpace(true)
                    .build();
            
            // 读取数据
            universities = csvToBean.parse();
            
            // Only IOException is caught. Data that cannot be mapped to University surfaces as an
            // exception from parse, not as an empty list.
            System.out.println("从 " + filename + " 读取了 " + universities.size() + " 条数据");
            
        } catch (IOException e) {
            System.err.println("读取CSV文件失败: " + e.getMessage());
        }
        
        // A missing file gives an empty list, not null.
        return universities;
    }
    
    /**
     * 使用原生CSV格式保存数据
     * 
     * @param universities 大学排名数据列表
     * @param year 年份
     */
    public void saveRawData(List<University> universities, int year) {
        // Same path as saveToCsv but without a BOM, so the two formats cannot be told apart by
        // filename.
        String filename = DATA_DIR + "/university_rank_" + year + ".csv";
        
        try (CSVWriter writer = new CSVWriter(new OutputStreamWriter(new FileOutputStream(filename), StandardCharsets.UTF_8))) {
            // 写入表头
            String[] header = {"排名", "学校名称", "省份", "总分", "年份"};
            // The header is written so that readRawData can drop the first record blindly.
            writer.writeNext(header);
            
            // 写入数据
            for (University u : universities) {
                // The order rank, name, province, score, year must match the indexes read back in
                // readRawData. A score of 852.5 is written as "852.5".
                String[] row = {
                    String.valueOf(u.getRank()),
                    u.getName(),
                    u.getProvince(),
                    String.valueOf(u.getScore()),
                    String.valueOf(u.getYear())
                };
                writer.writeNext(row);
            }
            
            System.out.println("原始数据已保存到: " + filename);
            
        } catch (IOException e) {
            System.err.println("保存原始数据失败: " + e.getMessage());
        }
    }
    
    /**
     * 使用原生CSV格式读取数据
     * 
     * @param year 年份
     * @return 大学排名数据列表
     */
    public List<University> readRawData(int year) {
        String filename = DATA_DIR + "/university_rank_" + year + ".csv";
        List<University> universities = new ArrayList<>();
        
        // The first readNext discards the header, including any BOM on it.
        try (CSVReader reader = new CSVReader(new InputStreamReader(new FileInputStream(filename), StandardCharsets.UTF_8))) {
            // 读取表头
            reader.readNext();
            
            // 读取数据行
            String[] row;
            while ((row = reader.readNext()) != null) {
                // Short rows are skipped silently. A non-numeric field throws
                // NumberFormatException, which is not caught, so the whole read fails instead of
                // that row being skipped.
                if (row.length >= 5) {
                    University u = new University();
                    u.setRank(Integer.parseInt(row[0].trim()));
                    u.setName(row[1].trim());
                    u.setProvince(row[2].trim());
                    u.setScore(Double.parseDouble(row[3].trim()));
                    u.setYear(Integer.parseInt(row[4].trim()));
                    universities.add(u);
                }
            }
            
            System.out.println("从 " + filename + " 读取了 " + universities.size() + " 条数据");
            
        } catch (IOException | CsvValidationException e) {
            System.err.println("读取原始数据失败: " + e.getMessage());
        }
        
        return universities;
    }
    
    /**
     * 检查指定年份的数据文件是否存在
     * 
     * @param year 年份
     * @return 如果文件存在返回true，否则返回false
     */
    public boolean dataExists(int year) {
        // This checks only that the file exists, not which of the two formats it holds or whether
        // it parses.
        File file = new File(DATA_DIR + "/university_rank_" + year + ".csv");
        return file.exists();
    }
    
    /**
     * 删除指定年份的数据文件
     * 
     * @param year 年份
     */
    public void deleteData(int year) {
        File file = new File(DATA_DIR + "/university_rank_" + year + ".csv");
        // The message prints only after a successful delete. A missing file, or a delete that
        // fails, produces no output.
        if (file.exists() && file.delete()) {
            System.out.println("已删除 " + year + " 年的数据文件");
        }
    }
}
