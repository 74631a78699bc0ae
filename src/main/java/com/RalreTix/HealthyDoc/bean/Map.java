/*
 * Declares no data. The fixed serialVersionUID keeps its serialized form stable.
 */
package com.RalreTix.HealthyDoc.bean;

import java.io.Serializable;

/**
 * 交给地图页的医院位置数据（随 Intent 传递）。
 */
public class Map implements Serializable {
    private static final long serialVersionUID = 1L;
}
