package app.chat;

/** A chat line as the table shows it: who wrote it and what. */
public class ChatMessage {
    public int id;
    public String username;
    public String message;
    /** Written by a spectator. */
    public boolean spectate;
    /** Written by an admin. */
    public boolean admin;
}
