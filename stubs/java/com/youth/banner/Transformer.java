package com.youth.banner; public class Transformer {}
