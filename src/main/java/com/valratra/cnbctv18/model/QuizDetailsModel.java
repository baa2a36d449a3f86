/*
 * Groups one QuizModel article with a list of related articles, a list of suggested stories, a
 * count string, an Integer fpepoch and a type string. Each part has a plain getter and setter, and
 * the lists start null.
 */
package com.valratra.cnbctv18.model;

import java.util.List;

public class QuizDetailsModel {

    private QuizModel article;
    private List<RelatedArticleModel> Relatedarticle = null;
    private List<CategoryArticleModel> Suggestedstories = null;
    /**
     * count is a String, so numeric use needs parsing, and Integer.parseInt throws
     * NumberFormatException on non-numeric text.
     */
    private String count;
    private Integer fpepoch;

    public QuizModel getArticle() {
        return article;
    }

    /**
     * getCategoryarticle and setCategoryarticle read and write the Suggestedstories field; the
     * class has no separate category-article field.
     */
    public List<CategoryArticleModel> getCategoryarticle() {
        return Suggestedstories;
    }

    public String getCount() {
        return count;
    }

    /**
     * Boxed Integer: null when unset, so unbox only after a null check.
     */
    public Integer getFpepoch() {
        return fpepoch;
    }

    public List<RelatedArticleModel> getRelatedarticle() {
        return Relatedarticle;
    }

    /**
     * Declared after the getters; field order does not affect behaviour.
     */
    private String type;

    public String getType() {
        return type;
    }

    public void setArticle(QuizModel article) {
        this.article = article;
    }

    public void setCategoryarticle(List<CategoryArticleModel> categoryarticle) {
        this.Suggestedstories = categoryarticle;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setFpepoch(Integer fpepoch) {
        this.fpepoch = fpepoch;
    }

    public void setRelatedarticle(List<RelatedArticleModel> relatedarticle) {
        this.Relatedarticle = relatedarticle;
    }

    public void setType(String type) {
        this.type = type;
    }
}
