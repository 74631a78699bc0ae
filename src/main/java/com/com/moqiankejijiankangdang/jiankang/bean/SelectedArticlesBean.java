/*
 * An empty type with no fields or behaviour of its own.
 */
package com.com.moqiankejijiankangdang.jiankang.bean;

public class SelectedArticlesBean {
}
