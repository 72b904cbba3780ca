package app.net.parser;

/**
 * Reads an image reply; no request sends one, so it reads the text like StringParser.
 */
public class BitmapParser extends StringParser {
}
