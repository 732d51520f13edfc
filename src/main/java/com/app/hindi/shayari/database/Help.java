package com.app.hindi.shayari.database;

/**
 * One row of a list: a category (name, catagory) or a shayari (id, name, catagory).
 */
public class Help {
    int id;
    String name;
    String catagory;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getname() {
        return name;
    }

    public void setname(String name) {
        this.name = name;
    }

    public String getcatagory() {
        return catagory;
    }

    public void setcatagory(String catagory) {
        this.catagory = catagory;
    }
}
