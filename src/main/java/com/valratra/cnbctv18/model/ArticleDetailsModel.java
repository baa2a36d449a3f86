/*
 * Holds one article-details payload: an fpepoch number, the main ArticleModel, related and
 * suggested article lists, and a type string. Setters store references without copying or checking
 * them, and every field is null until set.
 */
package com.valratra.cnbctv18.model;

import java.util.List;

public class ArticleDetailsModel {

    /**
     * Boxed Integer, so unboxing it to int while it is unset throws NullPointerException.
     */
    private Integer fpepoch;
    private ArticleModel article;
    private List<RelatedArticleModel> Relatedarticle = null;
    private List<CategoryArticleModel> Suggestedstories = null;
    private String type;

    public ArticleModel getArticle() {
        return article;
    }

    /**
     * Returns the Suggestedstories field; setCategoryarticle writes that same field.
     */
    public List<CategoryArticleModel> getCategoryarticle() {
        return Suggestedstories;
    }

    public Integer getFpepoch() {
        return fpepoch;
    }

    public List<RelatedArticleModel> getRelatedarticle() {
        return Relatedarticle;
    }

    public String getType() {
        return type;
    }

    public void setArticle(ArticleModel article) {
        this.article = article;
    }

    public void setCategoryarticle(List<CategoryArticleModel> categoryarticle) {
        this.Suggestedstories = categoryarticle;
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
