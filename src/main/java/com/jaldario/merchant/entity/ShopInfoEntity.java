package com.jaldario.merchant.entity;

/**
 * An entry of ShopEntity's shopinfo list; no code reads its fields.
 */
public class ShopInfoEntity {
}
