/*
 * A value whose seven fields are set only by the constructor. The getters expose five of them,
 * under names that differ from the fields: getDetail reads description and getAmount reads reward.
 */
package com.belnotix.king.app.pojo;

/**
 * One offer of the offers answer (10017): shown by offer_item, its link opened on a tap.
 */
public class Offers {
    private String id;
    private String title;
    private String description;
    private String link;
    private String reward;
    private String createdDate;
    private String image;

    /**
     * Arguments must be passed in field order. All seven are strings, so a swapped pair compiles
     * without warning.
     */
    public Offers(String id, String title, String description, String link, String reward, String createdDate, String image) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.link = link;
        this.reward = reward;
        this.createdDate = createdDate;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return description;
    }

    public String getAmount() {
        return reward;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
