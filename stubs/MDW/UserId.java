// A stand-in for the box SDK (an outside video-community SDK whose server cannot be had): a signed-in box user.
package MDW;

public class UserId {
    public long yyuid = 0;
}
