package br.com.oblavo.bff.getPackageInfo.model.packages

/**
 * The product's subscription section of the BFF "packs" answer; the app reads nothing from it.
 */
class Subscription
