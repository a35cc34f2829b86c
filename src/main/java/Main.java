/*
 * Reads the schools with their stock lines, then a request count, and runs at most 365 days. Each
 * day it first completes the previous day's cross-school returns and borrows. On every third day,
 * starting with the first, it also buys and arranges books. It then handles every request dated
 * today and resolves the day's cross-school queue. It returns after the day on which the last
 * request is handled.
 */
import java.util.Scanner;

public class Main {
    public static void main(String[] args) {
        Scanner scanner = new Scanner(System.in);
        int num = Integer.parseInt(scanner.nextLine());
        BookGuild bookGuild = new BookGuild(num);
        Date date = new Date();

        for (int i=0;i<num;i++){
            String input = scanner.nextLine();
            String[] school = input.split(" ");
            bookGuild.addSchool(school[0]);
            for (int j=0;j<Integer.parseInt(school[1]);j++){
                String book = scanner.nextLine();
                bookGuild.addBook(school[0],book);
            }

        }

        num = Integer.parseInt(scanner.nextLine());
        if(num==0){
            return;
        }
        // One request is read ahead, and pre tells whether it is still waiting for its day. A
        // request whose date string differs from today's is held, so input dates must match
        // getDate's format and come in date order.
        boolean pre=true;
        String re = scanner.nextLine();
        Request preRequest=new Request(re);

        for(int i=0;i<365;i++){
           bookGuild.solveCrossReturn(date.getDate());
           bookGuild.solveOuterLent(date.getDate());
           if(i%3==0){
                bookGuild.buyNewBooks(date.getDate());
                System.out.printf("%s arranging librarian arranged all the books\n",date.getDate());
                bookGuild.arrangeBooks(date.getDate());
           }
           while(true){
                if(pre){
                    if(preRequest.getDate().equals(date.getDate())){
                        bookGuild.solveRequest(preRequest);
                        num--;
                        if(num==0){
                            break;
                        }
                        pre=false;
                        continue;
                    }
                }else{
                    re = scanner.nextLine();
                    Request request=new Request(re);
                    if(request.getDate().equals(date.getDate())){
                        bookGuild.solveRequest(request);
                        num--;
                        if(num==0){
                            break;
                        }
                        continue;
                    }else{
                        preRequest=request;
                        pre=true;
                        break;
                    }
                }
                break;
            }
           bookGuild.solveCross(date.getDate());
           if(num==0){
              return;
           }
           date.nextDay();
        }
    }
}
