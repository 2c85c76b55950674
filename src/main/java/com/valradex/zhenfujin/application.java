package com.valradex.zhenfujin;

public class application {}
