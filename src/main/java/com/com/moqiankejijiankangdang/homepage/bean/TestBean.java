/*
 * Holds the chosen answer strings, with height and weight as whole numbers. It has getters only,
 * so unset values stay null or 0.
 */
package com.com.moqiankejijiankangdang.homepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 健康测评的答案: 所选选项、身高 (cm) 与体重 (kg).
 */
public class TestBean implements Serializable {

    private List<String> list;
    private int height;
    private int weight;

    public List<String> getList() {
        return list;
    }

    public int getHeight() {
        return height;
    }

    public int getWeight() {
        return weight;
    }
}
