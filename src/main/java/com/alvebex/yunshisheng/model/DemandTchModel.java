/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package com.alvebex.yunshisheng.model;

public class DemandTchModel {
}
