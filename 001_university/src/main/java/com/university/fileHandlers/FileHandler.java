package com.university.fileHandlers;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Lectura de un archivo CSV: se salta la cabecera y cada linea se separa por comas y se entrega
 * a processData.
 */
public abstract class FileHandler {

    public FileHandler() {
    }

    public void processFile(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            // La primera linea es la cabecera.
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                processData(line.split(","));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    protected abstract void processData(String[] data);

    public abstract void writeFile(String outputPath);
}
