/*
 * Copies the five string fields of one map from the "item" array when constructed and exposes them
 * through getters. A missing key leaves its field null, and a value that is not a String fails the
 * cast in the constructor.
 */
package com.mibetor.beautybag;

import java.util.Map;

/**
 * One entry of a user's "item" array, as UserAdapterDetailCategory shows it.
 */
public class Item {

    private String category, product, brand, name, description;

    public Item(Map<String, Object> item){
        category = (String) item.get("category");
        product = (String) item.get("product");
        brand = (String) item.get("brand");
        name = (String) item.get("name");
        description = (String) item.get("description");
    }

    public String getCategory(){
        return category;
    }

    public String getProduct(){
        return product;
    }

    public String getBrand(){
        return brand;
    }

    public String getName(){
        return name;
    }

    public String getDescription(){
        return description;
    }
}
