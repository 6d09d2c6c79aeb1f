package com.telronia.pojo;

/**
 * One entry of a spinner's list as SpinnerListener reports it. Nothing in the app reads its
 * contents yet, so it holds none.
 */
public class KeyPairBoolData {
}
