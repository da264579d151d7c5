// Stand-in for the Bukkit API's FileConfiguration: the top-level keys of a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** Reads the file; a missing or empty one gives an empty config. */
    public FileConfiguration(File file) {
        if (file.exists()) {
            try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
                Map<String, Object> map = new Yaml().load(reader);
                if (map != null) {
                    values.putAll(map);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public boolean getBoolean(String path) {
        return values.get(path) instanceof Boolean value && value;
    }

    public boolean isString(String path) {
        return values.get(path) instanceof String;
    }

    public boolean isList(String path) {
        return values.get(path) instanceof List;
    }

    /** The value as text, a list's too; null when there is none. */
    public String getString(String path) {
        return Objects.toString(values.get(path), null);
    }

    /** The list's items as text; empty when the value is no list. */
    public List<String> getStringList(String path) {
        List<String> lines = new ArrayList<>();
        if (values.get(path) instanceof List<?> list) {
            for (Object line : list) {
                lines.add(String.valueOf(line));
            }
        }
        return lines;
    }

    /** Changes the value in memory; save writes it to a file. */
    public void set(String path, Object value) {
        values.put(path, value);
    }

    /** Writes every value to the file as YAML, replacing what it held. */
    public void save(File file) {
        try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
            new Yaml().dump(values, writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
