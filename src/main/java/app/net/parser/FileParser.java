package app.net.parser;

/**
 * Reads the reply to a file upload, which is text like any other.
 */
public class FileParser extends StringParser {
}
